/*
 * Creates the OpenSearch RestHighLevelClient bean only when the url property is set. Host and port
 * come from properties, while the scheme is always https.
 */
package io.mirora.emobility.ocpp.server.logs;

import org.apache.http.HttpHost;
import org.opensearch.client.RestClient;
import org.opensearch.client.RestClientBuilder;
import org.opensearch.client.RestHighLevelClient;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty(name = "io.mirora.emobility.ocpp.server.elasticsearch.url")
public class OpenSearchClient {

    /**
     * Despite the property name, this value becomes the HttpHost host name, so it must be a bare
     * host such as search.local, without scheme, port or path.
     */
    @Value("${io.mirora.emobility.ocpp.server.elasticsearch.url}")
    private String elasticsearchHostname;

    /**
     * This property has no default, so once the url property enables this configuration, startup
     * fails if the port is not also set.
     */
    @Value("${io.mirora.emobility.ocpp.server.elasticsearch.port}")
    private int elasticsearchPort;


    @Bean
    public RestHighLevelClient elasticsearchClient() {
        RestClientBuilder restClient = RestClient.builder(
                new HttpHost(elasticsearchHostname, elasticsearchPort, "https")
        );
        return new RestHighLevelClient(restClient);
    }

}
