/*
 * Builds the one named Resilience4j rate limiter bean from the bound rate-limit properties.
 */
package io.mirora.emobility.ocpp.server.config.ratelimit;

import io.github.resilience4j.ratelimiter.RateLimiter;
import io.github.resilience4j.ratelimiter.RateLimiterConfig;

import java.time.Duration;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RateLimiterConfiguration {

  private static final String WEB_SOCKET_LIMITER_NAME = "webSocketRateLimiter";

  @Bean
  public RateLimiter rateLimiter(final RateLimiterProperties rateLimiterProperties) {

    // Each property is read as whole seconds or a count; for example requestLimit 10 and
    // limitRefreshPeriod 1 gives 10 permits per second, and timeoutDuration 2 lets a caller wait
    // up to 2 seconds for a permit.
    final RateLimiterConfig config =
        RateLimiterConfig.custom()
            .limitForPeriod(rateLimiterProperties.getRequestLimit())
            .limitRefreshPeriod(Duration.ofSeconds(rateLimiterProperties.getLimitRefreshPeriod()))
            .timeoutDuration(Duration.ofSeconds(rateLimiterProperties.getTimeoutDuration()))
            .build();

    return RateLimiter.of(WEB_SOCKET_LIMITER_NAME, config);
  }
}
