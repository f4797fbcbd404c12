#!/usr/bin/env bash
# Installs what the build, the tests and the programs need where it is missing (Maven, Xvfb for
# the Swing tests, a Chinese font for Swing to show Chinese text), then PostgreSQL and the
# database through db/setup.sh.
set -euo pipefail
cd "$(dirname "$0")"
missing=()
command -v mvn >/dev/null || missing+=(maven)
command -v xvfb-run >/dev/null || missing+=(xvfb xauth)
fc-list 2>/dev/null | grep -q uming || missing+=(fonts-arphic-uming)
if [ ${#missing[@]} -gt 0 ]; then
	apt-get update && apt-get install -y "${missing[@]}"
fi
bash db/setup.sh
