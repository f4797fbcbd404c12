/*
 * Holds one byte as eight booleans, index 0 being the least significant bit, so UTF8 can copy bits
 * one at a time between code point bytes and UTF-8 bytes; shifts fill vacated positions with
 * false.
 */
package garvedor.charset;

final class ByteBits{

	private boolean[] _data = new boolean[8];

	public ByteBits(){
		for(int i = 0; i < 8; i++){
			set(i, false);
		}
	}
	public ByteBits(byte data){
		set(7, (data & 0x80) > 0);
		set(6, (data & 0x40) > 0);
		set(5, (data & 0x20) > 0);
		set(4, (data & 0x10) > 0);
		set(3, (data & 0x08) > 0);
		set(2, (data & 0x04) > 0);
		set(1, (data & 0x02) > 0);
		set(0, (data & 0x01) > 0);
	}

	public void set(int index, boolean value){
		_data[index] = value;
	}
	public boolean get(int index){
		return _data[index];
	}
	public void leftShift(int size){
		for(int i = 7; i - size >= 0; i--){
			boolean b = get(i - size);
			set(i, b);
		}
		for(int i = 0; i < size; i++){
			set(i, false);
		}
	}
	public void rightShift(int size){
		for(int i = 0; i + size < 8; i++){
			boolean b = get(i + size);
			set(i, b);
		}
		for(int i = 0; i < size; i++){
			set(7 - i, false);
		}
	}
	public byte toByte(){
		byte b = 0;
		for(int i = 0; i < 8; i++){
			// Adding 128 for bit 7 narrows to -128, so the result equals the source byte.
			if(get(i))b += (1 << i);
		}
		return b;
	}
}
