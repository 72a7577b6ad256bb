/*
 * Decides for the Apache HTTP client whether a failed request is sent again: never once it has run
 * three times or after an SSL handshake failure, always when the server gave no response, and
 * otherwise only for requests without a body.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

final class RetryRequestHandler implements HttpRequestRetryHandler {
	/**
	 * 回调函数
	 * 
	 * @param exception
	 *            抛出的异常
	 * @param executionCount
	 *            执行次数
	 * @param context
	 *            上下文
	 * @return 是否可以执行重连的标志
	 */
	public final boolean retryRequest(final IOException exception,
			final int executionCount, final HttpContext context) {
		// Do not retry if over max retry count
		if (executionCount >= 3) {
			return false;
		}
		// This check comes before the body test, so a missing response is retried even for
		// requests that carry an entity.
		if (exception instanceof NoHttpResponseException) {
			return true;
		}
		// A handshake failure is not retried, since sending the same request again would meet the
		// same handshake.
		if (exception instanceof SSLHandshakeException) {
			return false;
		}
		HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
		// Requests with no entity, such as GET, are resent after other IO errors; requests with a
		// body fall through to false.
		if (!(request instanceof HttpEntityEnclosingRequest)) {
			return true;
		}
		return false;
	}
}
