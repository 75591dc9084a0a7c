/*
 * Writes each outgoing message as its toString text plus a newline, encoded as UTF-8, so frames
 * are separated by newlines.
 */
package com.sollavia.nblock.mina;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * 编码
 */
public class MinaEncoder extends ProtocolEncoderAdapter {

    private Charset charset = Charset.forName("UTF-8");

    private CharsetEncoder charsetEncoder= charset.newEncoder();

    @Override
    public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
        String line = message.toString()+"\n";
        IoBuffer buffer = IoBuffer.allocate(line.length());
        // The buffer is sized by character count, but UTF-8 can need more bytes; for example,
        // "é\n" is 2 characters but 3 bytes.
        buffer.setAutoExpand(true);
        buffer.putString(line,charsetEncoder);
        // Flips the buffer so the bytes just written can be read from position 0.
        buffer.flip();
        out.write(buffer);
        out.flush();
        buffer.free();
    }
}
