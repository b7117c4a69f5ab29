/*
 * Pairs the exception behind a failed request with any server error details; toString prints both
 * as they are, null included.
 */
package com.alibaba.tcms.http;

public class RequestError
{
  private Exception exception;
  private ErrorInfo errorInfo;

  public RequestError(Exception exception, ErrorInfo errorInfo)
  {
    this.exception = exception;
    this.errorInfo = errorInfo;
  }

  @Override
  public String toString() {
    return "RequestError [exception=" + this.exception + ", errorInfo=" + this.errorInfo + "]";
  }

  public ErrorInfo getErrorInfo() {
    return this.errorInfo;
  }
}
