/*
 * Binds the rate-limit settings under the prefix "io.mirora.emobility.ocpp.server.rate-limit" into
 * plain ints, which stay 0 when a property is not set.
 */
package io.mirora.emobility.ocpp.server.config.ratelimit;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("io.mirora.emobility.ocpp.server.rate-limit")
public class RateLimiterProperties {

  /**
   * Permits granted per refresh period.
   */
  private int requestLimit;
  /**
   * Length of a refresh period in seconds, as converted by the limiter configuration.
   */
  private int limitRefreshPeriod;
  /**
   * Seconds a caller may wait for a permit before being refused.
   */
  private int timeoutDuration;

  public int getRequestLimit() {
    return requestLimit;
  }

  public int getLimitRefreshPeriod() {
    return limitRefreshPeriod;
  }

  public int getTimeoutDuration() {
    return timeoutDuration;
  }

  public void setRequestLimit(final int requestLimit) {
    this.requestLimit = requestLimit;
  }

  public void setLimitRefreshPeriod(final int limitRefreshPeriod) {
    this.limitRefreshPeriod = limitRefreshPeriod;
  }

  public void setTimeoutDuration(final int timeoutDuration) {
    this.timeoutDuration = timeoutDuration;
  }
}
