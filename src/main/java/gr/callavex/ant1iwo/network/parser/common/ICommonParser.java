/*
 * Contract for reading a response's success flag and its error list.
 */
package gr.callavex.ant1iwo.network.parser.common;

import java.util.List;

public interface ICommonParser {

    boolean isSuccess();

    List<gr.callavex.ant1iwo.network.parser.common.error.Error> getErrors();
}
