/*
 * Sends one HTTP POST per task and hands the reply to a TaskListener or returns it as bytes.
 * execute() picks the path: a non-null files map sends a multipart upload through doUploadPost(),
 * and otherwise doHttpPost() sends a URL-encoded form that accepts gzip. Certain token values
 * return a fixed 410 JSON reply without touching the network. Both paths share the retried flag,
 * so a task makes at most one retry across its lifetime. Each attempt reports its duration, byte
 * counts and an error code to StatisticsReporter.
 */
package com.alibaba.mobileim.channel.request;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.ChannelConfig;
import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.request.multipart.MultipartFormEntity;
import com.alibaba.mobileim.channel.mime.body.FilePart;
import com.alibaba.mobileim.channel.mime.body.StringPart;
import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.channel.util.StatisticsReporter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpTask extends HttpRequestTask {

	/**
	 * Form fields for either request type; addAppId replaces a null map, so after construction
	 * this is never null.
	 */
	private Map<String, String> params;
	/**
	 * Whether this is null, not whether it is empty, decides between the multipart and URL-encoded
	 * paths.
	 */
	private Map<String, String> files; // key:form file
										// name,value:file path
	private static final String TAG = "f";
	/**
	 * Used to decode the text response and as the charset of every FilePart.
	 */
	private final String charset = "UTF-8";

	/**
	 * Set before the single recursive retry; it is never reset, so calling execute() again on the
	 * same task gets no further retries.
	 */
	private boolean retried;

	/**
	 * 构造一个新的HttpTask
	 * 
	 * @param params
	 *            HTTPPOST的键值对;
	 * @param files
	 *            FORM表单中需要上传的file,key:form file name,value:file
	 *            path（上传文件时使用）
	 * @param listener
	 *            应用状态回调接口
	 * @param url
	 *            HTTPPOST的目的URL
	 */
	public HttpTask(Map<String, String> params, Map<String, String> files,
			TaskListener listener, String url) {
		super(listener, url);
		this.params = params;
		this.files = files;
		// Runs after the fields are set so that a null params argument can be swapped for a new
		// map stored in the field.
		addAppId(params);
	}
	
	/**
	 * Adds "appId" to the form; with pairs null, both the local and the field get the same new
	 * map, so the put lands in params.
	 */
	private void addAppId(Map<String,String> pairs){
		if(pairs == null){
			pairs = params = new HashMap<String, String>();
		}
		pairs.put("appId", HttpRequestTask.appId + "");
	}

	@Override
	public byte[] execute() {
		// Upload tasks skip both token checks below, even when the map is empty.
		if (null != files) {
			return doUploadPost();
		}
		if(params != null && params.containsKey("sign_key")) {
			String sign_key = params.get("sign_key");
			if (!TextUtils.isEmpty(sign_key) && sign_key.equals("dumyKey")) {
				// Builds a fixed JSON body with code 410, passes it to onSuccess and returns its
				// bytes; no request is sent and no statistics are reported.
				int resonseCode = 410;
				String httpResult = "{\"msg\":\"token校验失败\",\"code\":"+resonseCode+"}";
				if (listener != null) {
					listener.onSuccess(httpResult);
				}
				try {
					return httpResult.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					LogUtil.e("WxException", e.getMessage(), e);
				}
			}
		}
		// Same short-circuit as for sign_key, keyed on a different parameter and value.
		if(params != null && params.containsKey("wx_web_token")) {
			String wx_web_token = params.get("wx_web_token");
			if (!TextUtils.isEmpty(wx_web_token) && wx_web_token.equals("wrongWebToken")) {
				int resonseCode = 410;
				String httpResult = "{\"msg\":\"token校验失败\",\"code\":"+resonseCode+"}";
				if (listener != null) {
					listener.onSuccess(httpResult);
				}
				try {
					return httpResult.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					LogUtil.e("WxException", e.getMessage(), e);
				}
			}
		}
		return doHttpPost();
	}

	/**
	 * Multipart upload: string fields first, then files. Progress is reported through
	 * ProgressMultipartEntity while the body is written.
	 */
	private byte[] doUploadPost() {
		LogUtil.d(TAG, "doUploadHttpPost");
		byte[] b = null;
		InputStream in = null;
		BufferedReader in1 = null;
		long sentBytes = 0;
		long receivedBytes = 0;
		long ss = SystemClock.elapsedRealtime();
		// code is what onError receives and rescode goes into the statistics map; both stay 0
		// unless a failure branch sets them.
		int code=0;
		int rescode = 0;
		StringBuilder sb = null;
		// A new client per attempt; its connection manager is shut down in the finally block,
		// which also reads the byte counters.
		HttpClient httpClient = createHttpClient();
		HttpContext localContext = new BasicHttpContext();
		try {
			// Returns before any retry logic runs, because the return sits inside the try; only
			// the finally block (statistics) runs.
			if (httpClient == null) {
				return b;
			}
			HttpPost post = new HttpPost(this.url);
			post.addHeader("Charset", "UTF-8");
			post.addHeader("User-Agent", userAgent);
			ProgressMultipartEntity mEntity = new ProgressMultipartEntity();
			if (params != null) {
				for (Entry<String, String> entry : params.entrySet()) {
					String key = entry.getKey();
					Charset mCharSet = Charset.forName("UTF-8");
					mEntity.addPart(key,
							new StringPart(entry.getValue(), mCharSet));					
				}
			}
			if (null != files) {
				for (Entry<String, String> entry : files.entrySet()) {
					String key = entry.getKey();
					String filePath = entry.getValue();
					// The file is not checked here; a missing path surfaces as an exception when
					// the entity is sized or written.
					File fileL = new File(filePath);
					// The extension comes from the full path, e.g. "/sdcard/a.png" gives "png",
					// which getContentType maps to "image/png".
					String fileEx = getFileExtension(entry.getValue());
					String mContentType = getContentType(fileEx);
					mEntity.addPart(key,
							new FilePart(fileL, mContentType, charset));
				}
			}
			// Records the whole body length before sending so each write can be turned into a
			// percentage.
			mEntity.setTotalSize(mEntity.getContentLength());
			post.setEntity(mEntity);

			HttpResponse response = httpClient.execute(post, localContext);
			HttpEntity entity = response.getEntity();
			// A missing entity or an oversized length goes to the IllegalArgumentException
			// handler, giving code 4.
			if (entity == null) {
				throw new IllegalArgumentException(
						"HTTP entity may not be null");
			}
			in = entity.getContent();
			if (in == null) {
				LogUtil.w(TAG, "doUploadHttpPost in null");
				return b;
			}
			if (entity.getContentLength() > Integer.MAX_VALUE) {
				throw new IllegalArgumentException(
						"HTTP entity too large to be buffered in memory");
			}

			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				if (listener != null) {
					// The listener receives the body as one string; readLine drops line breaks, so
					// "a\nb" is delivered as "ab".
					in1 = new BufferedReader(new InputStreamReader(in, charset));
					sb = new StringBuilder();
					String line = null;
					while ((line = in1.readLine()) != null) {
						sb.append(line);
					}
					if (ChannelConfig.DEBUG) {
						LogUtil.d(TAG, sb.toString());
					}
					listener.onSuccess(sb.toString());
					// the response was delivered to the listener, no retry needed
					return null;
				} else {
					// Read the content stream
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					// Without a listener, the raw bytes are buffered in 1 KB reads and become the
					// return value.
					byte[] buffer = new byte[1024];
					int count = -1;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
					b = out.toByteArray();
					out.close();
					if(ChannelConfig.DEBUG){
						LogUtil.d(TAG, new String(b));
					}
					
				}
			}else{
				// Upload failures by HTTP status all collapse to 0xFF, unlike doHttpPost, which
				// keeps the real status code.
				rescode = 0xFF;
				LogUtil.w(TAG, "url:" + url + " httpCode:" + response.getStatusLine().getStatusCode());
				code = 0xFF;
			}
			
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException and ClientProtocolException are subclasses of IOException, so
			// they must be caught before it to get codes 1 and 2.
			LogUtil.e("WxException", e.getMessage(), e);
			code=1;
			rescode = 1;
		} catch (ClientProtocolException e) {
			LogUtil.e("WxException", e.getMessage(), e);
			code=2;
			rescode = 2;
		} catch (IOException e) {
			LogUtil.e("WxException", e.getMessage(), e);
			code=3;
			rescode = 3;
		} catch (IllegalArgumentException e) {
			LogUtil.w(TAG, "IllegalArgumentException", e);
			code=4;
			rescode = 4;
		} catch (Exception e) {
			LogUtil.w(TAG, "Exception", e);
			code=5;
			rescode = 5;
		} catch(OutOfMemoryError e){
			// Errors are caught too, so an out-of-memory failure while buffering becomes code 6
			// instead of ending the thread.
			LogUtil.e(TAG, "OutOfMemoryError", e);
			code=6;
			rescode = 6;
		}catch (AssertionError e) {
			LogUtil.e("WxException", e.getMessage(), e);
			code=7;
			rescode = 7;
		} finally {
			// The reader is closed first, then the raw stream; either one may be null depending on
			// how far the attempt got.
			if (in1 != null) {
				try {
					in1.close();
				} catch (IOException e) {
					LogUtil.e("WxException", e.getMessage(), e);
				}
			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogUtil.e("WxException", e.getMessage(), e);
				}
			}

			if (httpClient != null) {
				try {
					ClientConnectionManager clientConnectionManager = httpClient
							.getConnectionManager();
					// Shutting down releases this attempt's connections; MetricsConnManager
					// counters are read after the shutdown, and other managers leave both counts
					// at 0.
					clientConnectionManager.shutdown();
					if (clientConnectionManager instanceof MetricsConnManager) {
						receivedBytes = ((MetricsConnManager) clientConnectionManager)
								.getReceivedBytes();
						sentBytes = ((MetricsConnManager) clientConnectionManager)
								.getSentBytes();
					}
				} catch (AssertionError e) {
					LogUtil.e("WxException", e.getMessage(), e);
				}
			}
			
			long time = SystemClock.elapsedRealtime() - ss;
       		String pageName = url;
       		int inx = pageName.indexOf("?");
       		if(inx > 0){
       			pageName = pageName.substring(0, inx);
       		}
       		Map<String, String> map = new HashMap<String, String>();
       		map.put("sent", String.valueOf(sentBytes));
       		map.put("recv", String.valueOf(receivedBytes));
       		// rescode 0 is reported as success ("1"); any other value adds a "code" entry and
       		// reports "0".
       		if(rescode == 0){
       			StatisticsReporter.commitEvent("Page_HTTP", 65131, false, pageName, "1", String.valueOf(time), map);
       		}else{
       			map.put("code", String.valueOf(rescode));
       			StatisticsReporter.commitEvent("Page_HTTP", 65131, true, pageName, "0", String.valueOf(time), map);
       		}
		}
		// Reached only when no earlier return fired. With a listener, the first null result
		// triggers one recursive retry and the second calls onError with the last code.
		if (b == null && listener != null ) {
			if(retried) {
				listener.onError(code, "");
			} else {
				retried = true;
				LogUtil.d(TAG, "doUploadHttpPost retry");
				return doUploadPost();
			}
		} else if (b == null && !retried) {
			retried = true;
			LogUtil.d(TAG, "doUploadHttpPost retry");
			return doUploadPost();
		}

		return b;
	}

	/**
	 * 执行HTTPPOST
	 * 
	 * @return 返回服务器返回的数据(byte array)
	 */
	private byte[] doHttpPost() {
		// Unlike the upload path, this sends a URL-encoded form, advertises gzip, and reports the
		// actual HTTP status on non-200 replies.
		LogUtil.d(TAG, "doHttpPostDefault");
		byte[] b = null;
		InputStream in = null;
		BufferedReader in1 = null;
		long sentBytes = 0;
		long receivedBytes = 0;
		HttpClient httpClient = createHttpClient();
		HttpContext localContext = new BasicHttpContext();
		long ss = SystemClock.elapsedRealtime();
		int code=0;
		int rescode = 0;
		StringBuilder sb = null;

		try {
			if (httpClient == null) {
				return b;
			}

			HttpPost post = new HttpPost(this.url);
			post.addHeader("Charset", "UTF-8");
			post.addHeader("User-Agent", userAgent);
			// Allows a compressed reply, which is unwrapped below when the server sets
			// Content-Encoding: gzip.
			post.addHeader("Accept-encoding","gzip");
			List<NameValuePair> tempParams = new ArrayList<NameValuePair>();
			if (params != null) {
				for (Entry<String, String> entry : params.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					tempParams.add(new BasicNameValuePair(key, value));
				}
			}
			// Encodes every parameter as UTF-8 form data; an empty list still sends an empty body.
			post.setEntity(new UrlEncodedFormEntity(tempParams, "UTF-8"));

			HttpResponse response = httpClient.execute(post, localContext);
			HttpEntity entity = response.getEntity();
			if (entity == null) {
				throw new IllegalArgumentException(
						"HTTP entity may not be null");
			}
			in = entity.getContent();
			if (in == null) {
				LogUtil.w(TAG, "doHttpPostDefault in null");
				return b;
			}

			if (entity.getContentLength() > Integer.MAX_VALUE) {
				throw new IllegalArgumentException(
						"HTTP entity too large to be buffered in memory");
			}

			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				Header header = response.getFirstHeader("Content-Encoding");
				// Reassigning in means the finally block closes the gzip wrapper, and both the
				// listener and byte paths read decompressed data.
				if ((header != null) && (header.getValue().equalsIgnoreCase("gzip"))) {
					in = new GZIPInputStream(new BufferedInputStream(in));
				}
				if (listener != null) {
					in1 = new BufferedReader(new InputStreamReader(in, charset));
					sb = new StringBuilder();
					String line = null;
					while ((line = in1.readLine()) != null) {
						sb.append(line);
					}
					if (ChannelConfig.DEBUG) {
						LogUtil.d(TAG, sb.toString());
					}
					listener.onSuccess(sb.toString());
					// the response was delivered to the listener, no retry needed
					return null;
				} else {
					// Read the content stream
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int count = -1;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
					b = out.toByteArray();
					out.close();

					if (ChannelConfig.DEBUG) {
						LogUtil.d(TAG, new String(b));
					}
				}
				}else{
				// The real status, e.g. 404, becomes both the statistics code and the onError
				// code, so it can overlap the 1–7 exception codes only if a server returns such a
				// value.
				rescode = response.getStatusLine().getStatusCode();
				code = rescode;
                LogUtil.w(TAG, "url:" + url + " httpCode:" + response.getStatusLine().getStatusCode());
				
			}
			
		} catch (SocketTimeoutException e) {
			LogUtil.e("WxException", e.getMessage(), e);
			code=1;
			rescode = 1;
		} catch (ClientProtocolException e) {
			LogUtil.e("WxException", e.getMessage(), e);
			code=2;
			rescode = 2;
		} catch (IOException e) {
			LogUtil.e("WxException", e.getMessage(), e);
			code=3;
			rescode = 3;
		} catch (IllegalArgumentException e) {
			LogUtil.w(TAG, "IllegalArgumentException", e);
			code=4;
			rescode = 4;
		} catch(Exception e){
			LogUtil.w(TAG, "Exception", e);
			code=5;
			rescode = 5;
		} catch(OutOfMemoryError e){
			LogUtil.e(TAG, "OutOfMemoryError", e);
			code=6;
			rescode = 6;
		}catch (AssertionError e) {
			LogUtil.e("WxException", e.getMessage(), e);
			code=7;
			rescode = 7;
		} finally {
			if (in1 != null) {
				try {
					in1.close();
				} catch (IOException e) {
					LogUtil.e("WxException", e.getMessage(), e);
				}
			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogUtil.e("WxException", e.getMessage(), e);
				}
			}

			if (httpClient != null) {
				try {
					ClientConnectionManager clientConnectionManager = httpClient
							.getConnectionManager();
					clientConnectionManager.shutdown();
					if (clientConnectionManager instanceof MetricsConnManager) {
						receivedBytes = ((MetricsConnManager) clientConnectionManager)
								.getReceivedBytes();
						sentBytes = ((MetricsConnManager) clientConnectionManager)
								.getSentBytes();
					}
				} catch (AssertionError e) {
					LogUtil.e("WxException", e.getMessage(), e);
				}
			}

			long time = SystemClock.elapsedRealtime() - ss;
       		String pageName = url;
       		int inx = pageName.indexOf("?");
       		if(inx > 0){
       			pageName = pageName.substring(0, inx);
       		}
       		Map<String, String> map = new HashMap<String, String>();
       		map.put("sent", String.valueOf(sentBytes));
       		map.put("recv", String.valueOf(receivedBytes));
       		if(rescode == 0){
       			StatisticsReporter.commitEvent("Page_HTTP", 65131, false, pageName, "1", String.valueOf(time), map);
       		}else{
       			map.put("code", String.valueOf(rescode));
       			StatisticsReporter.commitEvent("Page_HTTP", 65131, true, pageName, "0", String.valueOf(time), map);
       		}
		}
		// Same single-retry rule as the upload path, sharing the same retried flag.
		if (b == null && listener != null ) {
			if(retried) {
				listener.onError(code, "");
			} else {
				retried = true;
				LogUtil.d(TAG, "doHttpPostDefault retry");
				return doHttpPost();
			}
		} else if (b == null && !retried) {
			retried = true;
			LogUtil.d(TAG, "doHttpPostDefault retry");
			return doHttpPost();
		}
		return b;
	}

	/**
	 * Unknown extensions, including "", fall back to "image/jpeg", so only png, amr and zip change
	 * the type.
	 */
	private String getContentType(String ex) {
		String fileType = "image/jpeg";
		if ("jpg".equals(ex)) {
			fileType = "image/jpeg";
		} else if ("jpeg".equals(ex)) {
			fileType = "image/jpeg";
		} else if ("png".equals(ex)) {
			fileType = "image/png";
		} else if ("amr".equals(ex)) {
			fileType = "application/octet-stream";
		} else if ("zip".equals(ex)) {
			fileType = "application/zip";
		}

		return fileType;
	}

	/**
	 * 获取文件扩展名
	 * 
	 * @param fileName
	 *            文件名,包含路径
	 * @return 文件拓展名
	 */
	private String getFileExtension(String fileName) {
		// Takes the text after the last dot, e.g. "x/photo.jpg" gives "jpg", while "x/photo." and
		// "x/photo" both give "".
		int extensionPos = fileName.lastIndexOf('.');
		if (extensionPos != -1) {
			extensionPos++;
			if (extensionPos < fileName.length()) {
				return fileName.substring(extensionPos);
			}
		}
		return "";
	}

	/**
	 * Multipart entity that wraps the output stream during writeTo so the listener sees upload
	 * progress.
	 */
	private class ProgressMultipartEntity extends MultipartFormEntity {

		public ProgressMultipartEntity() {
			super();
		}

		/**
		 * A float, so the division in ProgressOutputStream is floating point rather than integer
		 * division.
		 */
		private float totalSize;

		public void setTotalSize(float totalSize) {
			this.totalSize = totalSize;
		}

		@Override
		public void writeTo(OutputStream out) throws IOException {
			// A new wrapper per writeTo call, so transferred starts from 0 each time the body is
			// written, including on the retry.
			super.writeTo(new ProgressOutputStream(out));
		}

		private class ProgressOutputStream extends FilterOutputStream {

			public ProgressOutputStream(OutputStream out) {
				super(out);
			}

			/**
			 * Counts only bytes passed through this wrapper, i.e. the body as written by
			 * MultipartFormEntity.
			 */
			long transferred = 0;

			@Override
			public void write(byte[] buffer, int offset, int length)
					throws IOException {
				out.write(buffer, offset, length);
				transferred += length;

				// A length of 0 or less, as for an unknown length, skips progress reporting
				// entirely.
				if (totalSize > 0) {
					if (listener != null) {
						// For example, 512 of 2048 bytes gives 0.25 * 100 = 25; the result is
						// truncated toward zero when cast to int.
						listener.onProgress((int) (transferred / totalSize * 100));
					}
				}
			}

			@Override
			public void write(int oneByte) throws IOException {
				out.write(oneByte);
				transferred++;
				// Logs every single-byte write, which is far noisier than the array overload
				// above.
				LogUtil.d(TAG, "totalSize" + totalSize + "transferred"
						+ transferred);

				if (totalSize > 0) {
					if (listener != null) {
						listener.onProgress((int) (transferred / totalSize * 100));
					}
				}

			}

		}
	}
}
