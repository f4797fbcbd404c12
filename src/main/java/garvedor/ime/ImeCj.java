/*
 * Maps keys A to Y, in either case, to outputChar in order and space to the "T*" send marker, so
 * 'a' (97) takes index 0.
 */
package garvedor.ime;

public class ImeCj extends AbstractIme {
    protected static String  outputChar="日月金木水火土竹戈十大中一弓人心手口尸廿山女田難卜";

    public ImeCj()
    {
        for(int i=0;i<=126;i++)
        {
            keymap[i]=null;
        }

        for(int i=65;i<=89;i++)
        {
            keymap[i]=outputChar.substring(i-65,i-65+1);
        }


        for(int i=97;i<=121;i++)
        {
            keymap[i]=outputChar.substring(i-97,i-97+1);
        }

        keymap[32]="T*";
    }
}
