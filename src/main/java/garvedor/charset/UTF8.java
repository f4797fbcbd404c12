/*
 * Converts a code point, given as one to three big-endian bytes, into a one-character String by
 * assembling UTF-8 bytes with ByteBits and decoding them as UTF-8. Decoding goes the other way: it
 * strips the prefix bits from the first character's UTF-8 bytes and packs the payload into as few
 * bytes as that form allows.
 */
package garvedor.charset;

import garvedor.Charset;

/**
 * 在 Unicode 碼位位元組與 UTF-8 字串之間轉換。<br />
 * 
 */
public final class UTF8
implements Charset{

	public String encoding(byte[] data){
		byte[] b = null;
		switch(data.length){
		case 1:
			if((data[0] & 0xFF) <=			0x7F )return new String( data );
			// A single byte from 0x80 to 0xFF takes the two-byte form with an implied zero high
			// byte.
			b = encoding2(data);break;
		case 2:
			// Values below 0x0800 fit the 11 payload bits of the two-byte form.
			if((data[0] & 0xFF) <			0x08 )b = encoding2(data);
			else b = encoding3(data);break;
		case 3:
			b = encoding4(data);break;
		// Lengths other than 1 to 3 give an empty string.
		default:return "";
		}
		String r;
		try{
			r = new String( b, "UTF-8" );
		}catch(Exception e){r = "";}
		return r;
	}

	private byte[] encoding2(byte[] data){
		byte[] b = new byte[2];
		ByteBits bb0, bb1;
		if(data.length == 1){
			bb0 = new ByteBits();
			bb1 = new ByteBits(data[0]);
		} else {
			bb0 = new ByteBits(data[0]);
			bb1 = new ByteBits(data[1]);
		}
		// Moves bits 8 to 10 up to positions 2 to 4 under the 110 prefix. For example, 0xE9 gives
		// 0xC3 0xA9.
		bb0.leftShift(2);
		bb0.set(7, true);
		bb0.set(6, true);
		bb0.set(5, false);
		bb0.set(1, bb1.get(7));
		bb0.set(0, bb1.get(6));
		bb1.set(7, true);
		bb1.set(6, false);

		b[0] = bb0.toByte();
		b[1] = bb1.toByte();
		return b;
	}
	/**
	 * Example: {0x4E, 0x2D} gives 0xE4 from the high nibble, then (0x4E<<2 with prefix 10) plus
	 * the top two bits of 0x2D gives 0xB8, then 0x2D with prefix 10 gives 0xAD.
	 */
	private byte[] encoding3(byte[] data){
		byte[] b = new byte[3];
		ByteBits bb0, bb1, bb2;
		bb0 = new ByteBits();
		bb1 = new ByteBits(data[0]);
		bb2 = new ByteBits(data[1]);
		bb0.set(7, true);
		bb0.set(6, true);
		bb0.set(5, true);
		bb0.set(3, bb1.get(7));
		bb0.set(2, bb1.get(6));
		bb0.set(1, bb1.get(5));
		bb0.set(0, bb1.get(4));
		bb1.leftShift(2);
		bb1.set(7, true);
		bb1.set(6, false);
		bb1.set(1, bb2.get(7));
		bb1.set(0, bb2.get(6));
		bb2.set(7, true);
		bb2.set(6, false);

		b[0] = bb0.toByte();
		b[1] = bb1.toByte();
		b[2] = bb2.toByte();
		return b;
	}
	private byte[] encoding4(byte[] data){
		byte[] b = new byte[4];
		ByteBits bb0, bb1, bb2, bb3;
		bb0 = new ByteBits();
		bb1 = new ByteBits(data[0]);
		bb2 = new ByteBits(data[1]);
		bb3 = new ByteBits(data[2]);
		bb0.set(7, true);
		bb0.set(6, true);
		bb0.set(5, true);
		bb0.set(4, true);
		// Code point bits 20 to 18 sit in bits 4 to 2 of the first byte.
		bb0.set(2, bb1.get(4));
		bb0.set(1, bb1.get(3));
		bb0.set(0, bb1.get(2));
		// Shifting by 4 brings bits 17 and 16 to positions 5 and 4, under the 10 prefix.
		bb1.leftShift(4);
		bb1.set(7, true);
		bb1.set(6, false);
		bb1.set(3, bb2.get(7));
		bb1.set(2, bb2.get(6));
		bb1.set(1, bb2.get(5));
		bb1.set(0, bb2.get(4));
		bb2.leftShift(2);
		bb2.set(7, true);
		bb2.set(6, false);
		bb2.set(1, bb3.get(7));
		bb2.set(0, bb3.get(6));
		bb3.set(7, true);
		bb3.set(6, false);

		b[0] = bb0.toByte();
		b[1] = bb1.toByte();
		b[2] = bb2.toByte();
		b[3] = bb3.toByte();
		return b;
	}

	public byte[] decoding(String data){
		// The result stays null if getBytes throws or the string is empty, because b[0] then
		// throws and the catch swallows it.
		byte[] b, bb = null;
		ByteBits bb0, bb1, bb2, bb3;
		try{
			b = data.getBytes("UTF-8");
			if(b == null)return null;
			bb0 = new ByteBits(b[0]);
			if(!bb0.get(7)){ // 0 xxx xxxx
				bb = new byte[1];
				bb[0] = b[0];
			}
			else if(!bb0.get(5)){ // 110 xxx xx
				bb1 = new ByteBits(b[1]); // 10 xxx xxx
				bb1.set(6, bb0.get(0));
				bb1.set(7, bb0.get(1));
				// Leaves the lead byte's bits 2 to 4, which are code point bits 8 to 10.
				bb0.rightShift(2);
				bb0.set(7, false);
				bb0.set(6, false);
				bb0.set(5, false);
				bb0.set(4, false);
				byte temp = bb0.toByte();
				// A zero high part returns one byte, so "é" gives {0xE9}, matching what encoding
				// accepts.
				if(temp == 0){
					bb = new byte[1];
					bb[0] = bb1.toByte();
				} else {
					bb = new byte[2];
					bb[0] = temp;
					bb[1] = bb1.toByte();
				}
			}
			else if(!bb0.get(4)){ // 1110 xxxx
				bb1 = new ByteBits(b[1]); // 10 xxx xxx
				bb2 = new ByteBits(b[2]); // 10 xxx xxx
				bb2.set(6, bb1.get(0));
				bb2.set(7, bb1.get(1));
				bb1.rightShift(2);
				bb1.set(4, bb0.get(0));
				bb1.set(5, bb0.get(1));
				bb1.set(6, bb0.get(2));
				bb1.set(7, bb0.get(3));
				// Three-byte sequences always carry 16 bits, so two bytes.
				bb = new byte[2];
				bb[0] = bb1.toByte();
				bb[1] = bb2.toByte();
			}
			else if(!bb0.get(3)){ // 11110 xxx
				bb1 = new ByteBits(b[1]); // 10 xxx xxx
				bb2 = new ByteBits(b[2]); // 10 xxx xxx
				bb3 = new ByteBits(b[3]); // 10 xxx xxx
				bb3.set(6, bb2.get(0));
				bb3.set(7, bb2.get(1));
				bb2.rightShift(2);
				bb2.set(4, bb1.get(0));
				bb2.set(5, bb1.get(1));
				bb2.set(6, bb1.get(2));
				bb2.set(7, bb1.get(3));
				// Keeps the lead byte's three payload bits as bits 20 to 18 of a three-byte
				// result.
				bb1.rightShift(4);
				bb1.set(2, bb0.get(0));
				bb1.set(3, bb0.get(1));
				bb1.set(4, bb0.get(2));
				bb1.set(5, false);
				bb1.set(6, false);
				bb1.set(7, false);
				bb = new byte[3];
				bb[0] = bb1.toByte();
				bb[1] = bb2.toByte();
				bb[2] = bb3.toByte();
			}
		}catch(Exception e){}
		return bb;
	}
}
