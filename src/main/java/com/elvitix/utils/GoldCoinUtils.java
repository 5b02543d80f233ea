/*
 * Tracks daily gold-coin tasks in one static LocalGoldCoinModel that all the methods share.
 * TaskGold pays each task type once per day and records it. SaveTaskToLocal loads the server task
 * list into the same model, and the getters read it back. getTotalCoin and reset need the model to
 * exist, so TaskGold or SaveTaskToLocal must run first.
 */
package com.elvitix.utils;

import android.content.Context;

import com.elvitix.model.LocalGoldCoinModel;
import com.elvitix.network.resp.RespUserTask;

import java.util.List;

public class GoldCoinUtils {
    //用户获取金币
    static LocalGoldCoinModel coinModel;

    public enum TaskType {
        //看资讯详情
        Detail,
        //已发布
        Publish,
        //分享
        Share,
        //收藏和取消收藏
        Favorite
    }

    /**
     * Returns the coins earned now, or 0 when not logged in, already done today, or the type is
     * unmatched. For example, the first Detail call today returns 5 and stores 5 under
     * "gossip.read", and a second call returns 0 until the day changes.
     */
    public static int TaskGold(Context context, TaskType taskType) {
        //如果未登录则不发金币
        if (UserUtils.GetUserInfo(context) == null)
            return 0;
        // A newly created model gets no date check. An existing one is reset when its timestamp
        // differs from today's yyyyMMdd string.
        if (coinModel == null) {
            coinModel = new LocalGoldCoinModel();
        } else {
            //到新的一天 则重置
            String strCurrentDayStart = TimeTools.getCurrentDateTime("yyyyMMdd");
            if (!strCurrentDayStart.equals(coinModel.getTimestamp())) {
                reset();
            }
        }
        switch (taskType) {
            //阅读一次资讯 +5
            case Detail:
                //检查任务是否已完成
                int detailCoin = coinModel.getModelCoin("gossip.read");
                if (detailCoin > 0) {
                    return 0;
                }
                //标记新的完成任务
                coinModel.setModelCoin("gossip.read", 5);
                return 5;
            case Publish:
                //检查任务是否已完成
                int publishCoin = coinModel.getModelCoin("gossip.new");
                if (publishCoin > 0) {
                    return 0;
                }
                //标记新的完成任务
                coinModel.setModelCoin("gossip.new", 10);
                return 10;
            case Share:   //分享一次，+10
                //检查任务是否已完成
                int shareCoin = coinModel.getModelCoin("shared");
                if (shareCoin > 0) {
                    return 0;
                }
                //标记新的完成任务
                coinModel.setModelCoin("shared", 10);
                return 10;
            case Favorite: //收藏或者取消收藏资讯，+5
                //检查任务是否已完成
                int favoriteCoin = coinModel.getModelCoin("fav");
                if (favoriteCoin > 0) {
                    return 0;
                }
                //标记新的完成任务
                coinModel.setModelCoin("fav", 5);
                return 5;
            default:
                break;

        }
        return 0;
    }

    /**
     * True once the model's total exceeds 29, i.e. at 30 or more; false if no model exists yet.
     */
    public static boolean isLastFinish(Context context) {
        if (coinModel == null) {
            return false;
        }
        return coinModel.getTotalCoin() > 29;
    }

    /**
     * Calls the model's reset() and then adds each server entry as a TaskModel, with its slug as
     * type and its reward as coin. A null list adds nothing after the reset.
     */
    public static void SaveTaskToLocal(Context context, List<RespUserTask> list) {
        if (coinModel == null) {
            coinModel = new LocalGoldCoinModel();
        }
        //先重置
        coinModel.reset();
        if (list != null) {
            for (RespUserTask userTask : list) {
                LocalGoldCoinModel.TaskModel taskModel = new LocalGoldCoinModel.TaskModel();
                taskModel.setType(userTask.getSlug());
                taskModel.setCoin(userTask.getReward());
                coinModel.addTask(taskModel);
            }
        }
    }

    public static List<LocalGoldCoinModel.TaskModel> getTasks() {
        if (coinModel == null) {
            return null;
        }
        return coinModel.getTasks();
    }

    public static int getTotalCoin() {
        return coinModel.getTotalCoin();
    }

    public static void reset() {
        coinModel.reset();
    }

}
