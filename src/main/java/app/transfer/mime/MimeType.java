package app.transfer.mime;

/**
 * toString returns the MIME string, not the constant name.
 */
public enum MimeType {

	DIR("application/x-director"),

	TXT("text/plain")/* 文本 */;

	private String context;

	MimeType(String context) {
		this.context = context;
	}

	@Override
	public String toString() {
		return context;
	}

}
