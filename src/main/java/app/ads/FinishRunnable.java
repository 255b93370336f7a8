/*
 * Reports a still-pending App session to its RequestListener when App posts it with a delay.
 * message is built once, when the class loads, by XORing its characters with a seven-value key
 * cycle. It shares App.started with App.failed, so whichever of them runs first reports.
 */
package app.ads;

class FinishRunnable implements Runnable {

    private static final String message;

    static {
        String __rawStr = "";
        char __strInts[] = __rawStr.toCharArray();

        int __strIntsLength = __strInts.length;

        for (int i = 0; __strIntsLength > i; i++) {
            int __strInt;

            switch (i % 7) {
                case 0:
                    __strInt = 48;
                    break;
                case 1:
                    __strInt = 35;
                    break;
                case 2:
                    __strInt = 74;
                    break;
                case 3:
                    __strInt = 34;
                    break;
                case 4:
                    __strInt = 48;
                    break;
                case 5:
                    __strInt = 89;
                    break;
                default:
                    __strInt = 99;
            }

            __strInts[i] = (char) (__strInts[i] ^ __strInt);
        }

        message = new String(__strInts).intern();
    }

    @Override
    public void run() {
        // Clearing started after the call means the session is reported once, even if the runnable
        // is posted again.
        if (App.getListener() != null && App.started) {
            App.getListener().onFinish(0, message);
            App.started = false;
        }
    }
}
