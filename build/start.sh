#!/usr/bin/env bash
# Starts the app in Robolectric as a user would (README, "Start the app"): builds, starts the backend stand-in,
# boots the Application, sends the launcher intent or the deep link given as $1, follows the app's navigation,
# prints the activity, fragments and texts showing and saves the window as app-start.png (or $2).
# START_ACCOUNT=email:password first signs that account in through the app's login screen (unset = a new install).
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/setup.sh
png="$(realpath -m "${2:-app-start.png}")"
MAVEN_OPTS="-Xmx10g -XX:+UseParallelGC" mvn -B install -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.uri="${1:-}" -Dstart.png="$png" -Dstart.account="${START_ACCOUNT:-}" 2>&1 \
  | grep -E "^(account|backend|activity|fragments|screen|tabs|png|next): |Tests run:|BUILD|ERROR" | grep -v "^\[INFO\] Tests run: 0"
