/*
 * Holds a request's error code and messages for logging; only msg and errorCode have setters here.
 */
package com.alibaba.tcms.http;

public class ErrorInfo
{
  private String msg;
  private String subCode;
  private String subMsg;
  private Integer errorCode;

  public void setMsg(String msg)
  {
    this.msg = msg;
  }

  public void setErrorCode(Integer errorCode) {
    this.errorCode = errorCode;
  }

  public Integer getErrorCode() {
    // A missing code reads as 0, so this getter never returns null, while toString prints the raw
    // field and may show null.
    return (this.errorCode == null) ? 0 : this.errorCode;
  }

  @Override
  public String toString()
  {
    return "errorCode:" + this.errorCode + " msg:" + this.msg + " subCode:" + this.subCode + " subMsg:" + this.subMsg;
  }
}
