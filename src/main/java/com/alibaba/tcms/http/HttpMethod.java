/*
 * Lists the two HTTP verbs a request can use.
 */
package com.alibaba.tcms.http;

public enum HttpMethod
{
  GET, POST;
}
