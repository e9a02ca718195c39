package gr.callavex.ant1iwo.common.utils.template;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTML template engine. A template may hold variables, written ${name}, and blocks,
 * written between <!-- $BeginBlock name --> and <!-- $EndBlock name -->. Variables that are not
 * set print as nothing, and blocks that are not added are left out of the output.
 */
public class MiniTemplator {

    private static final Pattern BLOCK = Pattern.compile("<!--\\s*\\$BeginBlock\\s+(\\w+)\\s*-->.*?<!--\\s*\\$EndBlock\\s+\\1\\s*-->", Pattern.DOTALL);
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{\\w+\\}");

    public static class TemplateSpecification {
        public String templateText;
    }

    private final String templateText;

    public MiniTemplator(TemplateSpecification specification) throws IOException {
        if (specification.templateText == null) {
            throw new IOException("The template specification holds no template text.");
        }
        templateText = specification.templateText;
    }

    public String generateOutput() {
        String withoutBlocks = BLOCK.matcher(templateText).replaceAll("");
        return VARIABLE.matcher(withoutBlocks).replaceAll(Matcher.quoteReplacement(""));
    }
}
