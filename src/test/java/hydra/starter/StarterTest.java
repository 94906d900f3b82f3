/*
 * Starts a Starter node as a child JVM against an in-test RMI registry on port 1099. It then
 * checks the node's registration, the node's exit after a Trigger shutdown, and the bindings left
 * behind.
 */
package hydra.starter;

import static org.junit.Assert.*;

import hydra.launcher.HydraRegistry;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class StarterTest {
    @Test(timeout = 30000)
    public void nodeRegistersThenShutsDown() throws Exception {
        Registry registry = LocateRegistry.createRegistry(1099);
        BlockingQueue<String> registered = new LinkedBlockingQueue<>();
        // Records each call as "name cores"; add on this unbounded queue returns true, so every
        // registration reports success.
        HydraRegistry launcher = (name, cores) -> registered.add(name + " " + cores);
        registry.rebind("HydraRegistry", UnicastRemoteObject.exportObject(launcher, 0));
        Process node = new ProcessBuilder("java", "-cp", "target/classes", "-Djava.security.policy=target/classes/server.policy",
                "hydra.starter.Starter", "localhost", "localhost").inheritIO().start();
        try {
            // take blocks until the node registers, bounded by the 30-second test timeout; the
            // child runs on this machine, so it must report the same processor count.
            assertEquals("localhost " + Runtime.getRuntime().availableProcessors(), registered.take());
            ((Trigger) registry.lookup("Trigger")).shutDown();
            assertTrue(node.waitFor(10, TimeUnit.SECONDS));
            // Only HydraRegistry may remain, so the node must have unbound its Trigger before
            // exiting.
            assertArrayEquals(new String[] {"HydraRegistry"}, registry.list());
        } finally {
            // Kills the child JVM even after a failed assertion, so it cannot outlive the test.
            node.destroyForcibly();
        }
    }
}
