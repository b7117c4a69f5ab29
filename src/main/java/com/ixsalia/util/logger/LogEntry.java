/*
 * Holds the four parts of an error report and renders them as the brace-delimited text that the
 * upload tasks send as the log message.
 */
package com.ixsalia.util.logger;

public class LogEntry {
    private String className;
    private String methodName;
    private String errorCode;
    private String exceptionMessage;

    public LogEntry(String className, String methodName, String errorCode, String exceptionMessage) {
        this.className = className;
        this.methodName = methodName;
        this.errorCode = errorCode;
        this.exceptionMessage = exceptionMessage;
    }

    /**
     * Leaves className and methodName null, so toString prints them as className='null' and
     * methodName='null'.
     */
    public LogEntry(String errorCode, String exceptionMessage) {
        this.errorCode = errorCode;
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public String toString() {
        return "{" +
                "className='" + className + '\'' +
                ", methodName='" + methodName + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", exceptionMessage='" + exceptionMessage + '\'' +
                '}';
    }
}
