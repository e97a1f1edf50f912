/*
 * Wraps HTTP calls made with the Apache HttpClient and HttpURLConnection, plus a few related
 * helpers. The GET and POST methods execute a request and hand the response to createBaseResponse.
 * It reads the whole body as text, using the charset found by getResponseCharsetEncoding, and
 * records a non-200 status as an error. httpPostAsync runs a request on a new thread and reports
 * to a ResponseListener. downloadFile streams a URL into the application folder, and openWebPage
 * hands a URL to an activity that can view it. IOExceptions in the GET path are rethrown unchecked
 * through rethrow rather than declared.
 */
package com.callavex.piano.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.callavex.piano.SimonConstants;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpUtils {

	static String LOG_TAG = HttpUtils.class.getSimpleName();

	/**
	 * Callback type taken by httpPostAsync; its two arguments carry the response text and an
	 * exception.
	 */
	public static interface ResponseListener {

		void onResponse(String response, Exception e);

	}

	/**
	 * Result of a request. response holds the full body text. error is set when the status is not
	 * 200, with code and reason phrase, or, for image uploads, when an exception occurred, with
	 * reason only and code left 0. Both stay null when there was no HTTP response.
	 */
	public static class BaseResponse {
		public String response;
		public Error error;

		public static class Error {

			public String reason;

			public int code;

			@Override
			public String toString() {
				return "Error [reason=" + reason + ", code=" + code + "]";
			}

		}

		@Override
		public String toString() {
			return "BaseResponse [response=" + response + ", error=" + error
					+ "]";
		}

	}

	/**
	 * Packages the listener and the outcome as a Runnable ResponseDelivery; it is package-private
	 * so other classes in this package can build one.
	 */
	static Runnable createResponseDelivery(ResponseListener listener,
			String response, Exception e) {
		return new ResponseDelivery(listener, response, e);
	}

	/**
	 * A timeout of 0 keeps the client's default connection timeout, because httpGETRespnse only
	 * sets one for positive values.
	 */
	public static BaseResponse httpGET(String url) {
		return httpGET(url, 0);
	}

	public static BaseResponse httpGET(String url, int timeout) {
		return httpGET(url, timeout, null);
	}

	/**
	 * Executes the GET, converts the response, and logs the status after the body has been read.
	 * IOExceptions from the request or from reading escape unchecked through rethrow, so callers
	 * must catch Exception or Throwable to handle them.
	 */
	public static BaseResponse httpGET(String url, int timeout,
			List<Header> headers) {
		BaseResponse baseResponse = null;
		HttpResponse httpResponse = httpGETRespnse(url, timeout, headers);
		baseResponse = createBaseResponse(httpResponse);
		SimonLog.debug(LOG_TAG, "<< httpGET" + url + ", response : "
				+ httpResponse.getStatusLine().getStatusCode());
		return baseResponse;

	}

	/**
	 * Builds a new client on each call. timeout is in milliseconds and only limits establishing
	 * the connection, not reading. Headers are added as given, so a header listed twice is sent
	 * twice. The raw response is returned with its entity unread, so the caller must consume it.
	 */
	public static HttpResponse httpGETRespnse(String url, int timeout,
			List<Header> headers) {
		SimonLog.debug(LOG_TAG, ">> httpGET" + url);
		DefaultHttpClient httpclient = null;
		if (timeout > 0) {
			BasicHttpParams p = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(p, timeout);
			httpclient = new DefaultHttpClient(p);
		} else {
			httpclient = new DefaultHttpClient();
		}
		HttpGet httpGet = new HttpGet(url);
		if (headers != null) {
			for (Header header : headers) {
				httpGet.addHeader(header);
			}
		}
		SimonLog.debug(LOG_TAG, "execute");
		try {
			return httpclient.execute(httpGet);
		} catch (IOException e) {
			// rethrow's return type lets this be written as a throw, so the compiler sees no
			// missing return; the original IOException is what actually propagates.
			throw rethrow(e);
		}
	}

	/**
	 * Returns at once. Nothing starts, and the listener is never called, when the URL is null or
	 * empty or the listener is null. Each accepted call creates its own thread.
	 */
	public static void httpPostAsync(String aUrl, String aJsonIn,
			ResponseListener listener) {

		if (!Strings.isNullOrEmpty(aUrl) && listener != null) {
			Thread thread = new Thread(new HttpRequestTask(aUrl, aJsonIn,
					listener));
			thread.start();
		}
	}

	/**
	 * Posts json as a UTF-8 body with a JSON content type. Unlike httpPOSTImage, any failure,
	 * including a malformed URL or a network error, is only logged, and the method returns null
	 * instead of a BaseResponse carrying an error.
	 */
	static BaseResponse httpPostJson(String url, String json) {
		BaseResponse baseResponse = null;
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httpost = new HttpPost(url);
			StringEntity se = new StringEntity(json, "UTF-8");
			httpost.addHeader("content-type", "application/json");
			httpost.setEntity(se);
			HttpResponse httpResponse = httpclient.execute(httpost);
			baseResponse = createBaseResponse(httpResponse);
		} catch (Exception e) {
			SimonLog.error(LOG_TAG, e.getMessage());
		} finally {
			// This runs after createBaseResponse has read the whole body into a string, so
			// shutting down the connections loses no data.
			httpclient.getConnectionManager().shutdown();
		}
		return baseResponse;
	}

	/**
	 * Uploads the file as a multipart form. It has text parts for the MIME type (always
	 * image/jpeg), the file name and a field name, and the file itself under the part named foo.
	 * On failure the result carries only error.reason, the exception message, with code 0 and
	 * response null.
	 */
	public static BaseResponse httpPOSTImage(String url, File image) {
		BaseResponse baseResponse = new BaseResponse();
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httpost = new HttpPost(url);

			MultipartEntity multipartEntity = new MultipartEntity();
			multipartEntity.addPart("mimeType", new StringBody("image/jpeg"));
			multipartEntity.addPart("fileName", new StringBody(image.getName()));
			multipartEntity.addPart("name", new StringBody("foo"));
			multipartEntity.addPart("foo", new FileBody(image));
			httpost.setEntity(multipartEntity);
			HttpResponse httpResponse = httpclient.execute(httpost);
			baseResponse = createBaseResponse(httpResponse);
		} catch (Exception e) {
			SimonLog.error(LOG_TAG, e.getMessage());
			baseResponse.error = new BaseResponse.Error();
			baseResponse.error.reason = e.getMessage();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return baseResponse;
	}

	/**
	 * Appends the image id, unencoded, to a fixed base address.
	 */
	public static String createShareImgUrl(String imgId) {
		return "http://img.example/ps/" + imgId;
	}

	/**
	 * Reads the entity stream to its end. The StringBuilder is sized from available(), which is
	 * only an estimate, and it grows as needed. The body is kept even for error statuses, so a 404
	 * page's text still lands in response alongside error. A null response yields a BaseResponse
	 * with both fields null.
	 */
	private static BaseResponse createBaseResponse(HttpResponse httpResponse) {
		try {
			SimonLog.debug(LOG_TAG, ">> createBaseResponse");
			BaseResponse baseResponse = new BaseResponse();
			if (httpResponse != null) {
				InputStream is = httpResponse.getEntity().getContent();
				String enc = getResponseCharsetEncoding(httpResponse);
				baseResponse.response = inputStreamToString(is, enc,
						new StringBuilder(is.available()), new char[4096]);
				if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					baseResponse.error = new BaseResponse.Error();
					baseResponse.error.code = httpResponse.getStatusLine()
							.getStatusCode();
					baseResponse.error.reason = httpResponse.getStatusLine()
							.getReasonPhrase();
				}
			}
			SimonLog.debug(LOG_TAG, "<< createBaseResponse");
			return baseResponse;
		} catch (IOException e) {
			throw rethrow(e);
		}
	}

	/**
	 * Scans every Content-type header and returns the first charset value found, otherwise UTF-8.
	 * The lookbehind starts the match right after charset=, and the final character class makes
	 * the match end on a character other than ], ; or a space. For "text/html; charset=ISO-8859-1"
	 * the result is ISO-8859-1.
	 */
	public static String getResponseCharsetEncoding(HttpResponse httpResponse) {
		SimonLog.debug(LOG_TAG, ">> getResponseCharsetEncoding");
		String charset = "UTF-8";
		if (httpResponse != null) {
			Header[] encodeHeader = httpResponse.getHeaders("Content-type");
			// extract the charset from the response
			if (encodeHeader != null) {
				// regex to extract charset
				Pattern pattern = Pattern
						.compile("(?<=charset=)(.*)[^\\]\\; ]");
				Matcher matcher = null;
				for (int i = 0; i < encodeHeader.length; i++) {
					matcher = pattern.matcher(encodeHeader[i].getValue());
					if (matcher.find()) {
						charset = matcher.group(0);
						SimonLog.debug(LOG_TAG,
								"<< getResponseCharsetEncoding charset = "
										+ matcher.group(0));
						return charset;
					}
				}
			}
		}
		SimonLog.debug(LOG_TAG, "<< getResponseCharsetEncoding");
		return charset;
	}

	/**
	 * To convert the InputStream to String we use the
	 * BufferedReader.readLine() method. We iterate until the BufferedReader
	 * return null which means there's no more data to read. Each line will
	 * appended to a StringBuilder and returned as String.
	 */
	public static String convertStreamToString(InputStream aInputStream,
			String aCharsetName) throws UnsupportedEncodingException {
		SimonLog.debug(LOG_TAG, ">> convertStreamToString");
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				aInputStream, aCharsetName));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// Each line terminator, whether \n, \r or \r\n, becomes a single \n, and one is also
			// added after the last line, so "a\r\nb" becomes "a\nb\n". A read error is only
			// printed, and the text read so far is returned. The stream is closed either way.
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				aInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		SimonLog.debug(LOG_TAG, "<< convertStreamToString");
		return sb.toString();
	}

	/**
	 * Appends to the caller's StringBuilder and returns its whole content, so any text already in
	 * sb comes first. buffer is reused for every read, and its length sets the chunk size. The
	 * stream is not closed here.
	 */
	public static String inputStreamToString(InputStream aInputStream,
			String aCharsetName, StringBuilder sb, char[] buffer)
			throws IOException {
		SimonLog.debug(LOG_TAG, ">> inputStreamToString");
		InputStreamReader reader = new InputStreamReader(aInputStream,
				aCharsetName);
		int charCount = 0;
		// read all the data sent with the response
		while ((charCount = reader.read(buffer)) != -1) {
			sb.append(buffer, 0, charCount);
		}
		SimonLog.debug(LOG_TAG, "<< inputStreamToString");
		return sb.toString();
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK allows starting an activity from a Context that is not an Activity,
	 * such as the application. Any failure, such as no activity able to show the URL or a null
	 * context, is only logged.
	 */
	public static void openWebPage(String url, Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} catch (Exception e) {
			SimonLog.error(LOG_TAG, e.getMessage());
		}
	}

	/**
	 * Writes the body, in 4096-byte chunks, to a file named nameToSave under
	 * SIMON_APPLICATION_FOLDER, replacing any existing file of that name. No status check is made;
	 * getInputStream throws for HTTP error statuses, which ends in the catch.
	 */
	public static File downloadFile(String downloadUrl, String nameToSave) {
		String fileName = nameToSave;
		String extStorageDirectory = SimonConstants.SIMON_APPLICATION_FOLDER
				+ File.separator;
		InputStream stream = null;
		OutputStream outputStream = null;
		File downloadedFile = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(downloadUrl);
			downloadedFile = new File(extStorageDirectory + fileName);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.connect();
			if (urlConnection.getContentLength() > 0) {
				// file length
				downloadedFile.createNewFile();
			}

			stream = urlConnection.getInputStream();
			outputStream = new FileOutputStream(downloadedFile);
			byte buffer[] = new byte[4096];
			int len;
			while ((len = stream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}

		} catch (Exception e) {
			SimonLog.error(LOG_TAG, e.getMessage());
			downloadedFile = null;
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				if (stream != null) {
					stream.close();
				}
			} catch (IOException ex) {
				/* Don't do anything */
			}
			// Disconnect comes after both streams are closed, so the connection is released last.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		// Null when the download failed, so a missing or partial file is never returned.
		return downloadedFile;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(
			Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so no cast happens at run time. Callers let T
		// infer as RuntimeException, and the thrown object keeps its real checked type. The method
		// never returns normally.
		throw (T) thrown;
	}
}
