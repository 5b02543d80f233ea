/*
 * One completed task entry: a slug naming it and the reward number granted.
 */
package com.elvitix.network.resp;

/**
 * 今天已完成的任务: POST user/tasks
 */
public class RespUserTask {
    private String slug;
    private int reward;

    public String getSlug() {
        return slug;
    }

    public int getReward() {
        return reward;
    }
}
