/*
 * Stand-in for the chat (XMPP) server, which can't be had here: the served Apache Vysper server
 * on port 5222 of standin.address, domain im.corp.example, rooms on conference.im.corp.example.
 * Its users are the employees of stubs/standin/addressbook.json, each signing in with the lower-cased
 * employee number as user name and password; their vCards (names, mail, department, sex) and the
 * friendships listed there are set at start. TLS uses the stand-in's key store (cert.sh).
 * Vysper's own vCard handler answers a read with the card as text, so cards are kept and answered
 * here as elements. Vysper hands the clients' stanzas, and their relaying, to pools of threads, so
 * a client's stanzas could overtake each other (two messages, or a sign-in step and the next);
 * each pool is one thread here, so they are handled in the order sent, as a server must.
 * Its TLS (MINA 2.0.2) reads no data that comes in with the last handshake message, as a TLS 1.3
 * client's first stream header may; so it offers TLS 1.2 at most, where the server ends the
 * handshake.
 */
package com.zentaria.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import java.security.SecureRandom;


import java.net.InetSocketAddress;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.WriteRequest;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.xmpp.server.DefaultServerRuntimeContext;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.delivery.LocalDeliveryUtils;
import org.apache.vysper.xmpp.delivery.StanzaRelay;
import org.apache.vysper.xmpp.delivery.StanzaRelayBroker;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.MUCModule;
import org.apache.vysper.xmpp.modules.extension.xep0054_vcardtemp.VcardTempIQHandler;
import org.apache.vysper.xmpp.modules.extension.xep0054_vcardtemp.VcardTempModule;
import org.apache.vysper.xmpp.modules.roster.AskSubscriptionType;
import org.apache.vysper.xmpp.modules.roster.RosterItem;
import org.apache.vysper.xmpp.modules.roster.SubscriptionType;
import org.apache.vysper.xmpp.modules.roster.persistence.RosterManager;
import org.apache.vysper.xmpp.protocol.HandlerDictionary;
import org.apache.vysper.xmpp.protocol.NamespaceHandlerDictionary;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.IQStanzaType;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

public final class XmppStandIn {
    public static final String DOMAIN = "im.corp.example";
    public static final int PORT = 5222;
    private static XMPPServer server;
    private static final List<ExecutorService> threads = new java.util.ArrayList<>();
    private static final Map<String, XMLElement> vcards = new HashMap<>();

    /** Starts the server with the employees of addressbook.json, once until stop(). */
    public static synchronized void start(JSONObject db) throws Exception {
        if (server != null) {
            return;
        }
        MemoryStorageProviderRegistry registry = new MemoryStorageProviderRegistry();
        AccountManagement accounts = (AccountManagement) registry.retrieve(AccountManagement.class);
        RosterManager rosters = (RosterManager) registry.retrieve(RosterManager.class);
        Map<String, JSONObject> byId = new HashMap<>();
        for (Object o : db.getJSONArray("employees")) {
            JSONObject e = (JSONObject) o;
            String user = e.getString("EmpId").toLowerCase();
            byId.put(e.getString("EmpId"), e);
            accounts.addUser(jid(user), user);
            vcards.put(jid(user).getFullQualifiedName(), card(e));
        }
        for (Object o : db.getJSONArray("friends")) {
            JSONArray pair = (JSONArray) o;
            befriend(rosters, byId.get(pair.getString(0)), byId.get(pair.getString(1)));
            befriend(rosters, byId.get(pair.getString(1)), byId.get(pair.getString(0)));
        }
        XMPPServer s = new XMPPServer(DOMAIN);
        s.setStorageProviderRegistry(registry);
        s.addEndpoint(new AddressEndpoint());
        s.setTLSCertificateInfo(new FileInputStream(System.getProperty("javax.net.ssl.trustStore")), "standin");
        s.start();
        inOrder(s);
        s.addModule(new MUCModule("conference"));
        s.addModule(new VcardModule());
        server = s;
    }

    static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
            for (ExecutorService thread : threads) {
                thread.shutdown();
            }
            threads.clear();
        }
    }

    /** Puts one thread in place of each pool, delivers approvals and limits TLS, before any client connects. */
    private static void inOrder(XMPPServer s) throws ReflectiveOperationException {
        DefaultServerRuntimeContext context = (DefaultServerRuntimeContext) s.getServerRuntimeContext();
        Field processor = DefaultServerRuntimeContext.class.getDeclaredField("stanzaProcessor");
        Field relay = StanzaRelayBroker.class.getDeclaredField("internalRelay");
        processor.setAccessible(true);
        relay.setAccessible(true);
        for (Object pooled : new Object[]{processor.get(context), relay.get(context.getStanzaRelay())}) {
            Field executor = pooled.getClass().getDeclaredField("executor");
            executor.setAccessible(true);
            ((ExecutorService) executor.get(pooled)).shutdown();
            ExecutorService thread = Executors.newSingleThreadExecutor();
            threads.add(thread);
            executor.set(pooled, thread);
        }
        // Vysper pushes the user's roster on an inbound subscription approval but leaves the
        // approval itself undelivered; it goes to the user's resources here, after that push.
        StanzaRelayBroker broker = (StanzaRelayBroker) context.getStanzaRelay();
        StanzaRelay inbound = (StanzaRelay) relay.get(broker);
        ExecutorService inboundThread = threads.get(threads.size() - 1);
        broker.setInternalRelay((receiver, stanza, failure) -> {
            inbound.relay(receiver, stanza, failure);
            if ("presence".equals(stanza.getName()) && "subscribed".equals(stanza.getAttributeValue("type"))) {
                inboundThread.execute(() -> {
                    for (String resource : context.getResourceRegistry().getInterestedResources(receiver.getBareJID())) {
                        LocalDeliveryUtils.relayToResourceDirectly(context.getResourceRegistry(), resource, stanza);
                    }
                });
            }
        });
        SSLContext tls = context.getSslContext();
        context.setTlsContextFactory(() -> upToTls12(tls));
    }

    private static SSLContext upToTls12(SSLContext tls) {
        return new SSLContext(new SSLContextSpi() {
            @Override
            protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom random) {
            }

            @Override
            protected SSLSocketFactory engineGetSocketFactory() {
                return tls.getSocketFactory();
            }

            @Override
            protected SSLServerSocketFactory engineGetServerSocketFactory() {
                return tls.getServerSocketFactory();
            }

            @Override
            protected SSLEngine engineCreateSSLEngine() {
                return upToTls12(tls.createSSLEngine());
            }

            @Override
            protected SSLEngine engineCreateSSLEngine(String host, int port) {
                return upToTls12(tls.createSSLEngine(host, port));
            }

            @Override
            protected SSLSessionContext engineGetServerSessionContext() {
                return tls.getServerSessionContext();
            }

            @Override
            protected SSLSessionContext engineGetClientSessionContext() {
                return tls.getClientSessionContext();
            }
        }, tls.getProvider(), tls.getProtocol()) {
        };
    }

    private static SSLEngine upToTls12(SSLEngine engine) {
        engine.setEnabledProtocols(new String[]{"TLSv1.2"});
        return engine;
    }

    /** How many sessions of this user the server holds now. */
    public static int sessions(String user) {
        return server.getServerRuntimeContext().getResourceRegistry().getSessions(jid(user)).size();
    }

    static Entity jid(String user) {
        return EntityImpl.parseUnchecked(user + "@" + DOMAIN);
    }

    private static void befriend(RosterManager rosters, JSONObject owner, JSONObject friend) throws Exception {
        rosters.addContact(jid(owner.getString("EmpId").toLowerCase()), new RosterItem(jid(friend.getString("EmpId").toLowerCase()),
                friend.getString("FullName"), SubscriptionType.BOTH, AskSubscriptionType.NOT_SET));
    }

    private static XMLElement card(JSONObject e) {
        String ns = "vcard-temp";
        return new StanzaBuilder("vCard", ns)
                .startInnerElement("N", ns)
                .startInnerElement("FAMILY", ns).addText(e.getString("LastName")).endInnerElement()
                .startInnerElement("GIVEN", ns).addText(e.getString("FirstName")).endInnerElement()
                .endInnerElement()
                .startInnerElement("FN", ns).addText(e.getString("FullName")).endInnerElement()
                .startInnerElement("EMAIL", ns).startInnerElement("HOME", ns).endInnerElement()
                .startInnerElement("USERID", ns).addText(e.getString("Email")).endInnerElement().endInnerElement()
                .startInnerElement("ORG", ns).startInnerElement("ORGNAME", ns).addText(e.getString("DeptCode")).endInnerElement()
                .startInnerElement("ORGUNIT", ns).addText(e.getString("SubDept")).endInnerElement().endInnerElement()
                .startInnerElement("SEX", ns).addText(e.getString("Sex")).endInnerElement()
                .build();
    }

    /** Vysper's TCP endpoint, bound to standin.address only (its own binds every address). */
    static final class AddressEndpoint implements Endpoint {
        private static final byte[] DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>".getBytes(StandardCharsets.UTF_8);
        private ServerRuntimeContext context;
        private NioSocketAcceptor acceptor;

        @Override
        public void setServerRuntimeContext(ServerRuntimeContext context) {
            this.context = context;
        }

        @Override
        public void start() throws java.io.IOException {
            acceptor = new NioSocketAcceptor();
            DefaultIoFilterChainBuilder chain = new DefaultIoFilterChainBuilder();
            chain.addLast("noXmlDeclaration", new IoFilterAdapter() {
                // Each stream opener starts with an XML declaration. A client that restarts its
                // stream (after TLS and sign-in) may still read with its old parser, which a
                // strict parser (Android's) refuses in mid-stream; XMPP lets it be left out.
                @Override
                public void filterWrite(NextFilter next, IoSession session, WriteRequest request) throws Exception {
                    Object message = request.getMessage();
                    if (message instanceof IoBuffer) {
                        IoBuffer buffer = (IoBuffer) message;
                        byte[] head = new byte[Math.min(DECLARATION.length, buffer.remaining())];
                        buffer.mark();
                        buffer.get(head);
                        buffer.reset();
                        if (Arrays.equals(head, DECLARATION)) {
                            buffer.position(buffer.position() + DECLARATION.length);
                        }
                    }
                    next.filterWrite(session, request);
                }
            });
            chain.addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
            acceptor.setFilterChainBuilder(chain);
            XmppIoHandlerAdapter adapter = new XmppIoHandlerAdapter();
            adapter.setServerRuntimeContext(context);
            acceptor.setHandler(adapter);
            acceptor.setReuseAddress(true);
            acceptor.bind(new InetSocketAddress(System.getProperty("standin.address", "127.0.0.1"), PORT));
        }

        @Override
        public void stop() {
            acceptor.unbind();
            acceptor.dispose();
        }
    }

    /** vCard-temp: a user sets its own card; anyone reads a user's card. */
    static final class VcardModule extends VcardTempModule {
        @Override
        protected void addHandlerDictionaries(List<HandlerDictionary> dictionary) {
            iqHandler = new VcardTempIQHandler() {
                @Override
                protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext context, SessionContext session) {
                    try {
                        synchronized (vcards) {
                            vcards.put(session.getInitiatingEntity().getBareJID().getFullQualifiedName(),
                                    stanza.getSingleInnerElementsNamed("vCard"));
                        }
                    } catch (Exception e) {
                        return error(stanza, "bad-request");
                    }
                    return StanzaBuilder.createIQStanza(null, stanza.getFrom(), IQStanzaType.RESULT, stanza.getID()).build();
                }

                @Override
                protected Stanza handleGet(IQStanza stanza, ServerRuntimeContext context, SessionContext session) {
                    Entity of = stanza.getTo() == null ? session.getInitiatingEntity() : stanza.getTo();
                    XMLElement card;
                    synchronized (vcards) {
                        card = vcards.get(of.getBareJID().getFullQualifiedName());
                    }
                    if (card == null) {
                        return error(stanza, "item-not-found");
                    }
                    return StanzaBuilder.createIQStanza(stanza.getTo(), stanza.getFrom(), IQStanzaType.RESULT, stanza.getID())
                            .addPreparedElement(card).build();
                }
            };
            dictionary.add(new NamespaceHandlerDictionary("vcard-temp", iqHandler));
        }
    }

    private static Stanza error(IQStanza stanza, String condition) {
        return StanzaBuilder.createIQStanza(stanza.getTo(), stanza.getFrom(), IQStanzaType.ERROR, stanza.getID())
                .startInnerElement("error", "jabber:client").addAttribute("type", "cancel")
                .startInnerElement(condition, "urn:ietf:params:xml:ns:xmpp-stanzas").endInnerElement()
                .endInnerElement().build();
    }
}
