/*
 * Defines fetching by page number or event name, each with a Span.
 */
package com.norvabex.sspsdk.fetch;

public interface Fetcher {

  void fetch(int page, Span span);

  void fetch(String event, Span span);

  class Span {
    public int start;

    public int end;
  }
}
