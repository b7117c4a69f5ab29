/*
 * Reads big-endian binary values from a byte array handed to setBuffer, moving one shared cursor
 * (position) past each value it returns. Fixed-width readers check the remaining length first and
 * throw PackException with code 3 when too few bytes are left. Length-prefixed readers read a
 * count and then decode that many bytes as UTF-8. readElement parses a self-describing type
 * header, plus the child headers for map, list and bean types, and skipElement uses that header to
 * move past a value without decoding it; skipValue chains the two. Calls must follow the encoded
 * order, since every read starts where the previous one left the cursor.
 */
package com.alibaba.mobileim.channel.pack;

import java.util.ArrayList;

public class PackDecoder {
	private int position = 0;
	private int mark = 0; // 当前位置标记
	private byte[] buffer; // byte份数据流，由于解析网络通道上的数据，直接使用byte[]

	/**
	 * Reinterprets a signed 16-bit value as 0..65535; for example, (short)0xFFFF is -1 and becomes
	 * 65535.
	 */
	public static int toUnsignedShort(short code) {
		int _code = code;
		if (_code < 0) _code += 65536;//65536 = 2^16
		return _code;
	}

	/**
	 * Maps a signed byte to 0..255; for example, (byte)0xF0 is -16 and becomes 240.
	 */
	public static short toUnsignedByte(byte code) {
		short _code = code;
		if (code < 0) _code = (short) (_code + 256);//256 = 2^8
		return _code;
	}

	/**
	 * 构造函数
	 */
	public PackDecoder() {

	}

	/**
	 * Resets the cursor to 0 so that decoding restarts at the new array. This must be called
	 * before any read, since buffer starts out null.
	 */
	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
		position = 0;
	}

	public byte readByte() throws PackException {
		if (buffer.length < position + 1) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		return buffer[position++];
	}

	public int readInt() throws PackException {
		if (buffer.length < position + 4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// The first byte keeps its sign, and the other three are made unsigned so that they add
		// without sign extension. For example, bytes FF FF FF FE give -16777216 + 16711680 + 65280
		// + 254 = -2.
		int value = (buffer[position++] << 24)
				+ (toUnsignedByte(buffer[position++]) << 16)
				+ (toUnsignedByte(buffer[position++]) << 8)
				+ (toUnsignedByte(buffer[position++]) << 0);
		return value;
	}

	public long readLong() throws PackException {
		if (buffer.length < position + 8) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each byte is cast to long before shifting, because an int shift by 32 or more would be
		// taken modulo 32.
		long value = ((long) buffer[position++] << 56)
				+ ((long) toUnsignedByte(buffer[position++]) << 48)
				+ ((long) toUnsignedByte(buffer[position++]) << 40)
				+ ((long) toUnsignedByte(buffer[position++]) << 32)
				+ ((long) toUnsignedByte(buffer[position++]) << 24)
				+ ((long) toUnsignedByte(buffer[position++]) << 16)
				+ ((long) toUnsignedByte(buffer[position++]) << 8)
				+ ((long) toUnsignedByte(buffer[position++]) << 0);
		return value;
	}

	public short readShort() throws PackException {
		if (buffer.length < position + 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// For example, bytes 01 02 give 256 + 2 = 258; the first byte carries the sign.
		return (short) ((buffer[position++] << 8) + (toUnsignedByte(buffer[position++]) << 0));
	}

	/**
	 * 先以4个字节表示数组的长度，然后是数组的字节流
	 */
	public byte[] readByteArray() throws PackException {
		int cnt = readInt();
		// A zero count returns null, not an empty array, and by then the cursor has moved only
		// past the 4-byte count.
		if (cnt == 0) return null;
		// Negative counts and counts larger than the remaining bytes are rejected before any
		// allocation.
		if (cnt < 0 || buffer.length - position < cnt) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		byte[] tmp = new byte[cnt];
		System.arraycopy(buffer, position, tmp, 0, cnt);
		position += cnt;
		return tmp;
	}

	/**
	 * 先以4个字节表示字符串的长度，即字符串所用的字节数，然后是字符串编码后的字节流
	 */
	public String readPrefixedString() throws PackException {
		int cnt = readInt();
		if (cnt == 0) return null;
		if (cnt < 0 || buffer.length - position < cnt) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		String tmp;
		// 由于这里的长度是字节数，而非字符串长度，所以只能这样处理，不能使用public String(char[] value,
		// int offset, int count)构造函数
		try {
			tmp = new String(buffer, position, cnt, "utf-8");
		} catch (Exception ex) {
			tmp = null;
		}
		// If decoding failed and tmp is null, the cursor still moves past the string bytes, so
		// later reads stay aligned.
		position += cnt;
		return tmp;
	}

	/**
	 * The length source depends on sizeCode. Code 0 uses the passed len, where 0 means all
	 * remaining bytes. Code 1 reads an unsigned byte, code 2 an unsigned short, and code 3 or any
	 * other value a 4-byte int; for these codes the passed len is not used.
	 */
	public String readString(int len, int sizeCode) throws PackException {
		switch (sizeCode) {
			case SIZE_CODE_VARIABLE:
				// 长度为0时读取剩余的全部字节
				if (len == 0) {
					len = buffer.length - position;
				}
				break;
			case SIZE_CODE_BYTE:
				len = toUnsignedByte(readByte());
				break;
			case SIZE_CODE_SHORT:
				len = toUnsignedShort(readShort());
				break;
			case SIZE_CODE_INT:
			default:
				len = readInt();
				break;
		}
		// Zero is also reached with code 0 when the buffer is already exhausted, and it gives
		// null.
		if (len == 0) {
			return null;
		}
		if (len < 0 || buffer.length - position < len) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		String tmp = null;
		// 由于这里的长度是字节数，而非字符串长度，所以只能这样处理，不能使用public String(char[] value,
		// int offset, int count)构造函数
		try {
			tmp = new String(buffer, position, len, "utf-8");
		} catch (Exception ex) {
		}
		// The cursor advances by len even when decoding threw and tmp stayed null.
		position += len;
		return tmp;
	}

	/**
	 * Size codes are the low four bits of a tag byte that is 64 or higher.
	 */
	private final static int SIZE_CODE_VARIABLE = 0;
	private final static int SIZE_CODE_BYTE = 1;
	private final static int SIZE_CODE_SHORT = 2;
	private final static int SIZE_CODE_INT = 3;

	public void skipValue() throws PackException {
		PackElement element = readElement();
		skipElement(element);
	}

	/**
	 * The switch in skipElement treats 2, 4, 6 and 8 with the same widths as 1, 3, 5 and 7.
	 */
	private static final int INT8_TAG = 1;
	private static final int INT16_TAG = 3;
	private static final int INT32_TAG = 5;
	private static final int INT64_TAG = 7;
	private static final int FLOAT_TAG = 12;
	private static final int DOUBLE_TAG = 13;

	private static final int STRING_TAG = 64;
	private static final int ARRAY_TAG = 9;

	private static final int HASH_TAG = 10;
	private static final int LIST_TAG = 14;
	private static final int BEAN_TAG = 80;

	/**
	 * The header was already consumed by readElement. This method returns the bytes consumed from
	 * the cursor on entry, including any length or count prefixes. Containers recurse; only
	 * strings and scalars use length in the final bounds check.
	 */
	public int skipElement(PackElement element) throws PackException {
		int start = position;
		int length = 0;
		switch (element.tag) { //tag
			case STRING_TAG: {
				int len = 0;
				// For strings, size code 0 reads a 4-byte length here, whereas readString treats
				// code 0 as the rest of the buffer.
				switch (element.sizeCode) {
					case SIZE_CODE_BYTE:
						len = toUnsignedByte(readByte());
						break;
					case SIZE_CODE_SHORT:
						len = toUnsignedShort(readShort());
						break;
					case SIZE_CODE_VARIABLE:
					case SIZE_CODE_INT:
					default:
						len = readInt();
						break;
				}
				length = len;
				break;
			}
			case INT8_TAG:
			case 2:
				length = 1;
				break;

			case INT16_TAG:
			case 4:
				length = 2;
				break;

			case INT32_TAG:
			case 6:
			case FLOAT_TAG:
				length = 4;
				break;

			case INT64_TAG:
			case 8:
			case DOUBLE_TAG: {
				length = 8;
				break;
			}

			case ARRAY_TAG: {
				// 每个元素自带类型描述
				int count = toUnsignedByte(readByte());
				for (int i = 0; i < count; ++i) {
					skipValue();
				}
				break;
			}
			case HASH_TAG: {
				// The entry count is one unsigned byte, and the key and value headers read once by
				// readElement are reused for every entry.
				int listSize = toUnsignedByte(readByte());
				PackElement keyElement = element.children.get(0);
				PackElement valueElement = element.children.get(1);

				for (int i = 0; i < listSize; ++i) {
					skipElement(keyElement);
					skipElement(valueElement);
				}
				break;
			}
			case LIST_TAG: {
				// The count is a 4-byte int, and a negative count skips nothing.
				int listSize = readInt();
				PackElement keyElement = element.children.get(0);
				PackElement valueElement = element.children.get(1);

				for (int i = 0; i < listSize; ++i) {
					skipElement(keyElement);
					skipElement(valueElement);
				}
				break;
			}
			case BEAN_TAG: {
				int beanSize = 0;
				switch (element.sizeCode) {
					case SIZE_CODE_BYTE:
						beanSize = toUnsignedByte(readByte());
						break;
					case SIZE_CODE_SHORT:
						beanSize = toUnsignedShort(readShort());
						break;
					case SIZE_CODE_VARIABLE:
					case SIZE_CODE_INT:
					default:
						beanSize = readInt();
						break;
				}
				// Every bean item shares the single child header.
				PackElement valueElement = element.children.get(0);
				for (int i = 0; i < beanSize; ++i) {
					skipElement(valueElement);
				}
				break;
			}
			default:
				throw new PackException(6, "PACK_INVALID");
		}
		// The bytes of strings and scalars are checked here, before position moves past them.
		if (length < 0 || buffer.length - position < length) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// For example, an INT32 element at position 10 sets length to 4, moves position to 14 and
		// returns 4.
		position += length;
		return position - start;
	}

	/**
	 * Reads one header byte, then recursively reads two child headers (key, value) for HASH and
	 * LIST or one for BEAN. Nested headers therefore come before the payload in the stream.
	 */
	public PackElement readElement() throws PackException {
		byte tagcode = readByte();
		PackElement element = new PackElement();
		// 高4位为TAG，低4位为长度类型
		if (tagcode >= 64) {
			element.tag = (byte) (tagcode & 240);
			element.sizeCode = tagcode & 15;
		} else {
			element.tag = tagcode;
			element.sizeCode = 0;
		}
		switch (element.tag) {
			case HASH_TAG:
			case LIST_TAG:
				// for key-value
				element.children = new ArrayList<PackElement>(2);
				element.children.add(readElement());
				element.children.add(readElement());
				break;
			case BEAN_TAG:
				// for single element
				element.children = new ArrayList<PackElement>(1);
				element.children.add(readElement());
				break;
			default:
				break;
		}
		return element;
	}

}
