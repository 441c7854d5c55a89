package github.cesarferreira.jsonify;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 0x7f0f0024;

        private string() {
        }
    }
}
