/*
 * The constructor creates a Frame without showing it, and main only constructs one test.
 */
import java.awt.Frame;

class test {

  public test () {
      Frame frame = new Frame();

    }


  public static void main(String argv[]) {
      test S = new test ();
  }
}
