/*
 * Reads an Apache HTTP response body into a String when the status is 200, inflating gzip content
 * detected from its first two bytes and decoding with the given charset through
 * HttpUtil.readString. Any other status, or a 200 with no entity, returns the status code as text,
 * for example "404" or "200".
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;

final class StringResponseHandler implements ResponseHandler {
	private final String charset;

	StringResponseHandler(String charset) {
		this.charset = charset;
	}

	public final Object handleResponse(HttpResponse response) throws IOException {
		String result = "";
		HttpEntity entity = null;
		InputStream inputStream = null;
		BufferedInputStream responseStream = null;
		final int statusCode = response.getStatusLine().getStatusCode();
		// The entity is fetched inside the condition, so a 200 without an entity takes the else
		// branch.
		if (statusCode == HttpStatus.SC_OK&& ((entity = response.getEntity()) != null))
			try {
				inputStream = entity.getContent();

				responseStream = new BufferedInputStream(inputStream);
                // mark(2) lets reset push the two peeked bytes back, so the body is read from its
                // start whichever stream wraps it.
                responseStream.mark(2);

                // 判断gzip格式
				byte[] bytes = new byte[2];
				// If fewer than two bytes arrive, the unread slots stay 0, which can never match
				// the gzip header.
				final int byteLength = responseStream.read(bytes);
				
                // Masking with 0xff turns the signed bytes into 0 to 255 so they can be compared
                // with 0x1f and 0x8b.
                final int head1 = bytes[0] & 0xff;
                final int head2 = bytes[1] & 0xff;
                
                
                // gzip格式的byte数组，头两个byte理论上都是固定值，如：1f 8b 
                responseStream.reset();
				if(byteLength != -1 && head1 == 0x1f && head2 == 0x8b) {
	                inputStream = new GZIPInputStream(
	                            responseStream);
				} else {
					inputStream = responseStream;
				}
            	result = HttpUtil.readString(entity, inputStream, charset);
			} catch (final UnsupportedEncodingException e) {
				// If decoding throws UnsupportedEncodingException, the same entity and stream are
				// read again with ISO-8859-1.
				result = HttpUtil.readString(entity, inputStream, "ISO-8859-1");
				e.printStackTrace();
			} catch (final Exception e) {
				// Other failures are only printed and result stays empty, so callers get no
				// exception.
				e.printStackTrace();
			} finally {
				// consumeContent releases the entity's content before the wrapping streams are
				// closed.
				entity.consumeContent();
				if (inputStream != null) {
					inputStream.close();
				}
                if (responseStream != null) {
                    responseStream.close();
                }
			}
		else {
			result = String.valueOf(statusCode);
		}
		return result;
	}
}
