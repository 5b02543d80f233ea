/*
 * Keeps a per-day tally of coins by task type, made of a date stamp in yyyyMMdd form and a list of
 * typed coin entries. Callers read and update coins by type string, and reset starts a new day
 * with an empty list and today's date. The add and set methods create the list lazily, so a fresh
 * instance may hold a null list.
 */
package com.elvitix.model;

import android.util.Log;

import com.elvitix.utils.TimeTools;

import java.util.ArrayList;
import java.util.List;

public class LocalGoldCoinModel {
    String timestamp;
    List<TaskModel> tasks;

    public void reset() {
        tasks = null;
        tasks = new ArrayList<TaskModel>();
        timestamp = TimeTools.getCurrentDateTime("yyyyMMdd");
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<TaskModel> getTasks() {
        return tasks;
    }

    public void setTasks(List<TaskModel> tasks) {
        this.tasks = tasks;
    }

    public static class TaskModel {
        String type;
        int coin;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        @Override
        public String toString() {
            return "TaskModel{" +
                    "type='" + type + '\'' +
                    ", coin=" + coin +
                    '}';
        }
    }

    public void addTask(TaskModel taskModel) {
        if (tasks == null)
            tasks = new ArrayList<TaskModel>();
        tasks.add(taskModel);
    }

    /**
     * Sums the coins of all entries; for example, entries of 5 and 10 coins give 15.
     */
    public int getTotalCoin() {
        int allCoin = 0;
        for (TaskModel taskModel : tasks) {
            allCoin = allCoin + taskModel.getCoin();
        }
        return allCoin;
    }

    /**
     * Returns the coin count of the first entry whose type equals the given one, or 0 when nothing
     * matches or there is no list. The type must not be null, because equals is called on it.
     */
    public int getModelCoin(String type) {
        if (tasks != null) {
            Log.e("test","tasks===>"+tasks.toString());
            for (TaskModel taskModel : tasks) {
                if (type.equals(taskModel.getType())) {
                    return taskModel.getCoin();
                }
            }
        }

        return 0;
    }

    /**
     * Updates the entry of that type, or appends one if there is none.
     */
    public void setModelCoin(String type, int coin) {
        if (tasks != null) {
            for (TaskModel taskModel : tasks) {
                if (type.equals(taskModel.getType())) {
                    taskModel.setCoin(coin);
                    return;
                }
            }
        }
        // Reached only when no entry matched, so each type appears at most once as long as entries
        // are added only through this method.
        TaskModel taskModel = new TaskModel();
        taskModel.setType(type);
        taskModel.setCoin(coin);
        if (tasks == null)
            tasks = new ArrayList<TaskModel>();
        tasks.add(taskModel);
    }

}
