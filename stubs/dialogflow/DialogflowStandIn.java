/*
 * Stand-in for Google's Dialogflow service, used by the tests and the start class only: the agent is
 * a Google service that cannot be reached from here. An in-process gRPC server answers
 * Sessions/DetectIntent with "You said: " and the query text, and this ManagedChannelProvider hands
 * the client an in-process channel to it for Dialogflow's address. gRPC's Android path (taken under
 * Robolectric) ignores META-INF/services, so start() registers the provider itself.
 */
package dialogflow;

import com.google.cloud.dialogflow.v2.DetectIntentRequest;
import com.google.cloud.dialogflow.v2.DetectIntentResponse;
import com.google.cloud.dialogflow.v2.QueryResult;
import com.google.cloud.dialogflow.v2.SessionsGrpc;

import io.grpc.ManagedChannelBuilder;
import io.grpc.ManagedChannelProvider;
import io.grpc.ManagedChannelRegistry;
import io.grpc.Server;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.inprocess.InProcessSocketAddress;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.List;

public class DialogflowStandIn extends ManagedChannelProvider {

    private static final String SERVER_NAME = "dialogflow-stand-in";
    private static Server server;

    /** Starts the server and registers the channel provider, once per class loader. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = InProcessServerBuilder.forName(SERVER_NAME).addService(new SessionsGrpc.SessionsImplBase() {
            @Override
            public void detectIntent(DetectIntentRequest request, StreamObserver<DetectIntentResponse> observer) {
                String text = request.getQueryInput().getText().getText();
                observer.onNext(DetectIntentResponse.newBuilder().setQueryResult(
                        QueryResult.newBuilder().setQueryText(text).setFulfillmentText("You said: " + text)).build());
                observer.onCompleted();
            }
        }).build().start();
        ManagedChannelRegistry.getDefaultRegistry().register(new DialogflowStandIn());
    }

    @Override
    protected boolean isAvailable() {
        return true;
    }

    @Override
    protected int priority() {
        return 10;
    }

    @Override
    protected ManagedChannelBuilder<?> builderForAddress(String name, int port) {
        // The name and port are ignored, and every address gets the in-process server, unlike
        // gRPC's own providers, which connect to the address given.
        return InProcessChannelBuilder.forName(SERVER_NAME);
    }

    @Override
    protected ManagedChannelBuilder<?> builderForTarget(String target) {
        return InProcessChannelBuilder.forName(SERVER_NAME);
    }

    @Override
    protected Collection<Class<? extends SocketAddress>> getSupportedSocketAddressTypes() {
        return List.of(InetSocketAddress.class, InProcessSocketAddress.class);
    }
}
