/*
 * Supplies random values from /dev/urandom when it can be opened, otherwise from a
 * java.util.Random behind the same DataInput interface, so callers never see which source is used.
 * The readPositive methods fold negative draws into non-negative results.
 */
package lanmenix.util;

import java.io.DataInput;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Random;

public final class Urandom
{
  private DataInput raf ;

  public Urandom()
  {
    try {
      // Opening fails with FileNotFoundException where the device is absent; raf then stays null
      // and the fallback below is installed.
      raf = new RandomAccessFile("/dev/urandom","r");
    } catch (FileNotFoundException e) {
        System.err.println("Impossible acceder à /dev/urandom : "+e);
      }
    if (raf==null) {
      // Only readInt, readBoolean, readShort, readLong, readFloat and readDouble draw from Random;
      // the other reads return fixed values.
      raf = new DataInput() {
        Random rnd = new Random();
        public int readInt()
        {
          return rnd.nextInt();
        };
        public void readFully(byte[] b) {};
        public void readFully(byte[] b, int off, int len) {};
        public int skipBytes(int n) {return 0;};
        public boolean readBoolean()
        {
          return rnd.nextBoolean();
        };
        public byte readByte() {return 0;};
        public int readUnsignedByte() {return 0;};
        public short readShort()
        {
          return (short)rnd.nextInt();
        };
        public int readUnsignedShort() {return 0;};
        public char readChar() {return 0;};
        public long readLong()
            {
              return rnd.nextLong();
            };
        public float readFloat ()
        {
          return rnd.nextFloat();
        };
        public double readDouble()
        {
          return rnd.nextDouble();
        };
        public String readLine() {return null;};
        public String readUTF() {return null;};

      };
    }
  }

  public int readPositiveShort() throws IOException
  {
    short i=raf.readShort();
    // Negation happens after promotion to int, so -32768 becomes 32768 and the range is 0..32768.
    if(i<0) {
      return -i;
    } else {
      return i;
    }
  }

  public int readPositiveInt() throws IOException {
    int i= raf.readInt();
    // -(i+1) keeps Integer.MIN_VALUE positive: the range is 0..Integer.MAX_VALUE.
    if(i<0) {
      return -(i+1);
    } else {
      return i;
    }
  }

  public double readPositiveDouble() throws IOException {
    double db= raf.readDouble();
    // Random.nextDouble lies in [0,1), so only /dev/urandom bytes reach this branch.
    if(db<0) {
      return -db;
    } else {
      return db;
    }
  }

  public boolean readBoolean() throws IOException{return raf.readBoolean();};
}
