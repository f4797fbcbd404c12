/*
 * Contract for key mappers: whether a typed key is a radical key, and the text it maps to.
 */
package garvedor.ime;

public interface ImeInterface
{
    boolean isValidRadix(char inputChar); 
    String typedCharToRadixString(char inputChar); 
}
