/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.core.SearchResult, which no registry here
 * serves.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error;

    public SearchResult() {
    }

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
