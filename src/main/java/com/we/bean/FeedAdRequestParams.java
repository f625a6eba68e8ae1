package com.we.bean;

/**
 * A feed ad request of the old API: the sub ad sense ids to load.
 */
public class FeedAdRequestParams {

    private final String subSenseIds;

    public FeedAdRequestParams(String subSenseIds) {
        this.subSenseIds = subSenseIds;
    }

    public String getSubSenseIds() {
        return subSenseIds;
    }
}
