#!/usr/bin/env bash
# Builds the mod and starts the stand-in dedicated server with it, as a Fabric server starts, in the run folder
# given (default: run/). Console lines are read from standard input; see README.md.
set -euo pipefail
root="$(cd "$(dirname "$0")" && pwd)"
mvn -q -B -f "$root/pom.xml" package -DskipTests
mvn -q -B -f "$root/pom.xml" dependency:build-classpath -Dmdep.outputFile="$root/target/classpath.txt"
mkdir -p "${1:-run}"
cd "${1:-run}"
exec java -javaagent:"$root/target/vanish-1.0.0-agent.jar" -cp "$root/target/classes:$(cat "$root/target/classpath.txt")" \
    net.fabricmc.loader.impl.ModLoader
