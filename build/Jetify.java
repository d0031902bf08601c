// Rewrites an AAR built on the old support library to androidx, as Android's build does with its
// jetifier: the served jetifier-processor with its default mapping, run by build/resources.sh as
// `java -cp "target/jetifier/*" build/Jetify.java IN.aar OUT.aar`.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        // Loads the default config through ConfigParser's singleton and hands it, with the
        // positional flags and the timestamps policy, to the processor factory.
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        // Treats args[0] as input and args[1] as output in a single mapping; with fewer than two
        // arguments, args[1] throws before any processing starts.
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
