/*
 * Holds the reply status and message, a list of links (each a link, two titles and an icon URL)
 * and one reward object carrying a description string.
 */
package com.garsafen.driver.bean;

import java.util.List;

/**
 * Reply of distribution_queryLinkListAndReward: the driver's share links and reward text.
 */
public class QueryDistributionBean {
    private int status;
    private String userMsg;
    private List<LinkListBean> linkList;
    /**
     * A single object, not a list, and null when unset, so reading getRewardDesp needs a null
     * check on it first.
     */
    private RewardBean reward;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<LinkListBean> getLinkList() {
        return linkList;
    }

    public RewardBean getReward() {
        return reward;
    }

    /**
     * Static nested, so link entries stand alone without a reference to an outer reply.
     */
    public static class LinkListBean {
        private String link;
        private String mainTitle;
        private String subTitle;
        private String iconUrl;

        public String getLink() {
            return link;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }

    public static class RewardBean {
        private String rewardDesp;

        public String getRewardDesp() {
            return rewardDesp;
        }
    }
}
