/*
 * Sends one prepared DNS query over UDP to the resolver's address on port 53 and returns the raw
 * bytes of the first matching reply. invoke goes through create to get a fresh copy that carries
 * the coroutine scope, then runs invokeSuspend on that copy. There are at most two sends, and each one
 * waits up to three seconds. Packets from other sources, or with a different id or question, are
 * logged and skipped, and do not end the wait. The request deadline is checked before every send.
 */
package unnamed;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class DnsQueryTask extends SuspendLambda implements Function2<Object, Object, Object> {
	public Object request;
	public final SystemDnsResolver resolver;
	public final String queryName;
	public final DatagramSocket socket;
	public final byte[] query;
	public final int queryId;
	public final int queryType;

	public DnsQueryTask(SystemDnsResolver resolver, String queryName, DatagramSocket socket, byte[] query, int queryId, int queryType, Continuation continuation) {
		super(2, continuation);
		this.resolver = resolver;
		this.queryName = queryName;
		this.socket = socket;
		this.query = query;
		this.queryId = queryId;
		this.queryType = queryType;
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		// The task is not run on this instance: create makes a copy with the request attached, and
		// that copy is started at once with Unit as its incoming result.
		return ((DnsQueryTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object scope, Continuation continuation) {
		DnsQueryTask dnsQueryTask = new DnsQueryTask(this.resolver, this.queryName, this.socket, this.query, this.queryId, this.queryType, continuation);
		// request is the only field the constructor leaves unset, and invokeSuspend casts it to
		// CoroutineScope, so a task must come from create before it runs.
		dnsQueryTask.request = scope;
		return dnsQueryTask;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		try {
			CoroutineScope scope = (CoroutineScope) this.request;
			ResultKt.throwOnFailure(result);
			InetAddress serverAddress = (InetAddress) this.resolver.getSource();
			int queryId = this.queryId;
			int attempt = 0;
			while (true) {
				String queryName = this.queryName;
				// attempt counts timed-out sends, so the exception is thrown only after the second
				// three-second window ends with no match.
				if (attempt >= 2) {
					throw new DnsNoAnswerException("No answer from " + serverAddress.getHostAddress() + " for " + queryName + " after 2 attempts");
				}
				// The check sits inside the loop, so the retry is also held to the request
				// deadline and not only the first send.
				JobKt.ensureActive(scope.getCoroutineContext());
				byte[] query = this.query;
				// The retry sends the very same bytes, so it carries the same queryId and a late
				// reply to the first send still matches.
				DatagramPacket datagramPacket = new DatagramPacket(query, query.length, serverAddress, 53);
				this.socket.send(datagramPacket);
				// The buffer is reused for every receive in this attempt, which is why a matching
				// reply is copied out and trimmed to its length.
				byte[] buffer = new byte[4096];
				// The three seconds run from the send and are shared by all packets received, so
				// ignored replies use up the same window.
				long replyDeadline = System.nanoTime() + 3000000000L;
				byte[] response = null;
				while (true) {
					// Integer division rounds down, so 2.5 ms left gives 2 and 0.9 ms gives 0,
					// which ends the attempt; passing 0 to setSoTimeout would mean waiting with no
					// limit.
					long remainingMillis = (replyDeadline - System.nanoTime()) / 1000000;
					if (remainingMillis <= 0) {
						break;
					}
					this.socket.setSoTimeout((int) remainingMillis);
					DatagramPacket reply = new DatagramPacket(buffer, 4096);
					try {
						this.socket.receive(reply);
					} catch (SocketTimeoutException e) {
						break;
					}
					// Only packets from exactly the server address and port 53 are parsed at all.
					if (Intrinsics.areEqual(reply.getAddress(), serverAddress) && reply.getPort() == 53) {
						byte[] replyBytes = Arrays.copyOf(buffer, reply.getLength());
						// A reply matches when it is a response with our id and echoes our single question
						boolean matches;
						try {
							DnsMessage message = DnsParser.parseDnsPacket(replyBytes);
							ArrayList questions = message.questions;
							if (message.isResponse && message.id == queryId) {
								// question is null when there are zero or several questions; an
								// empty question section is still accepted, but more than one is
								// rejected.
								DnsQuestion question = questions.size() == 1 ? (DnsQuestion) questions.get(0) : null;
								if (question == null) {
									matches = questions.isEmpty();
								} else {
									matches = question.type == this.queryType && StringsKt.equals(question.name, queryName, true);
								}
							} else {
								matches = false;
							}
						} catch (DnsParseException e) {
							matches = false;
						}
						if (matches) {
							response = replyBytes;
							break;
						}
						StringBuilder sb = new StringBuilder("Ignoring DNS reply that does not match query ");
						sb.append(queryId);
						sb.append(" for ");
						sb.append(queryName);
						Log.w("DnsTransport", sb.toString());
					} else {
						InetAddress address = reply.getAddress();
						String source = null;
						if (address != null) {
							source = address.getHostAddress();
						}
						Log.w("DnsTransport", "Ignoring DNS reply from unexpected source " + source + ":" + reply.getPort());
					}
				}
				// A null response means the window ran out; an IOException from send or receive is
				// not retried and leaves through the catch below.
				if (response != null) {
					return response;
				}
				attempt++;
			}
		} catch (Throwable thrown) {
			// Every throwable, including checked socket exceptions, is rethrown unchanged, so
			// callers see the original type.
			throw rethrow(thrown);
		}
	}

	// Rethrows checked socket exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
