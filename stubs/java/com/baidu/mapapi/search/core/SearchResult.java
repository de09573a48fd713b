// Plain stand-in for the Baidu map SDK's search result base (com.baidu.mapapi.search.core).
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
