/*
 * Sends one HTTP request and returns its response, reporting any failure as an HttpException.
 */
package ctrip.business.filedownloader;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;

/** Performs one HTTP request. */
interface HttpAdapter {
    HttpResponse performRequest(HttpRequest request) throws HttpException;
}
