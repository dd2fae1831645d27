package com.ralvefen.camp.model;

import java.util.List;

/**
 * Reward ranking: the users sorted by the reward their invites earned.
 */
public class RecommendSet {

    public List<Recommend> data;

    @Override
    public String toString() {
        return "RecommendSet{" +
                "data=" + data +
                '}';
    }

    /**
     * One ranked user; sum_tuijf is the total reward in yuan.
     */
    public static class Recommend {
        public String name;
        /**
         * Held as text, so sorting it as is compares characters: "9" comes after "10".
         */
        public String sum_tuijf;
        public String avatar;

        @Override
        public String toString() {
            return "Recommend{" +
                    "name='" + name + '\'' +
                    ", sum_tuijf='" + sum_tuijf + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }
}
