/*
 * Gives every session the same cached decoder and encoder objects from BeanFactory, so one
 * MinaDecoder and one MinaEncoder are shared by all sessions.
 */
package com.sollavia.nblock.mina;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class MinaCodecFactory implements ProtocolCodecFactory {

    @Override
    public ProtocolDecoder getDecoder(IoSession session) throws Exception {
        return BeanFactory.getBean(MinaDecoder.class);
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession session) throws Exception {
        return BeanFactory.getBean(MinaEncoder.class);
    }

}
