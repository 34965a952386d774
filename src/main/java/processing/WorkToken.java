package processing;

/** Describes one piece of work for a Processor. */
public class WorkToken {
}
