package com.melvinex.repository.db.model;

/**
 * One result of the city search: from the city database, or a place from the map search.
 */
public abstract class BaseSearchModel {

    /**
     * The text the result list shows.
     */
    public abstract String getDisplayedResult();

    /**
     * Whether the result is a place of interest from the map search.
     */
    public abstract boolean isGaodeAoi();
}
