/*
 * Keeps integer history on a public Stack. push adds one value on top; replaceItems clears it and
 * refills it in list order, leaving the list's last element on top.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Stack;

public class StackHistory extends StackBase {
    public Stack<Integer> stack = new Stack<>();

    public StackHistory(BaseConfig config, BaseListener listener) {
        super(config, listener);
    }

    @Override
    public void push(int currentInfo) {
        stack.push(currentInfo);
    }

    @Override
    public void replaceItems(ArrayList<Integer> items) {
        stack.clear();
        stack.addAll(items);
    }
}
