/*
 * Stand-in for the Kafka cluster that the tools talk to: one ZooKeeper on localhost:2181 and one
 * Kafka 0.10.2.2 broker on localhost:9092, with their data in a new temporary folder. main keeps
 * them up until the process is stopped; the tests call start().
 */
package localbroker;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Properties;

import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;

import kafka.server.KafkaServerStartable;

public class LocalKafkaServer {

	private static boolean started = false;

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		File dir = Files.createTempDirectory("local-kafka").toFile();
		ZooKeeperServer zooKeeper = new ZooKeeperServer(new File(dir, "zookeeper"), new File(dir, "zookeeper"), 2000);
		ServerCnxnFactory factory = ServerCnxnFactory.createFactory(new InetSocketAddress("localhost", 2181), 100);
		factory.startup(zooKeeper);

		Properties props = new Properties();
		props.put("broker.id", "0");
		props.put("zookeeper.connect", "localhost:2181");
		props.put("listeners", "PLAINTEXT://localhost:9092");
		props.put("log.dirs", new File(dir, "kafka").getPath());
		props.put("offsets.topic.replication.factor", "1");
		KafkaServerStartable.fromProps(props).startup();
		started = true;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("ZooKeeper on localhost:2181 and Kafka on localhost:9092 are up; stop with Ctrl-C.");
	}
}
