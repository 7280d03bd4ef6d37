/**
 * An int that a remote management call hands back through its argument.
 */
public class GenericInt {
}
