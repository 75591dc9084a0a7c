package com.sollavia.nblock.mina;

import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineDecoder;

import java.nio.charset.Charset;

/**
 * 解码：一行 UTF-8 文本（\n 或 \r\n 结尾）为一条消息，跨包累积（整包粘包处理），行长不限。
 * 累积的数据存在 session 属性里，所以一个实例可供所有 session 共用。
 */
public class MinaDecoder extends TextLineDecoder {

    public MinaDecoder() {
        super(Charset.forName("UTF-8"), LineDelimiter.AUTO);
        // Lifts the decoder's default line limit; a very long line is then buffered whole in
        // memory.
        setMaxLineLength(Integer.MAX_VALUE);
    }
}
