import javax.swing.JFrame;

/**
 * The program's base frame, which its windows extend.
 */
public class HbanywareFrame extends JFrame {
}
