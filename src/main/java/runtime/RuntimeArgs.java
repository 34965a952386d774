package runtime;

/** Arguments a Processor runs with. */
public class RuntimeArgs {
}
