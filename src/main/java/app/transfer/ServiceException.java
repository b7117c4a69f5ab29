package app.transfer;

import app.transfer.model.ErrorResponse;

/**
 * 存储服务异常
 */
public class ServiceException extends RuntimeException {

	/**
	 * Unchecked, so callers need not declare it.
	 */
	private String errorCode;

	private String requestId;

	private String hostId;

	public ServiceException(ErrorResponse error) {
		super(error.getMessage());

		setErrorCode(error.getCode());
		setHostId(error.getHostId());
		setRequestId(error.getRequestId());
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	/**
	 * For non-service failures; requestId and hostId stay null.
	 */
	public ServiceException(Throwable e) {
		super(e);
		this.setErrorCode("Non-OSS-Error");
	}
}
