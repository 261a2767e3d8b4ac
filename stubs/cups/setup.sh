#!/usr/bin/env bash
# Stand-in for the system spooler and its label printers: installs CUPS (Debian) if it is missing,
# starts cupsd and creates raw queues whose device is a socket on this machine. Each queue stands
# in for a label printer; whatever listens on its port gets the printed bytes.
#   impressao4g-etiquetas  -> socket://127.0.0.1:59101
# Run as root. Usage: bash stubs/cups/setup.sh
set -euo pipefail

if ! command -v cupsd >/dev/null || ! command -v lpr >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq cups cups-bsd >/dev/null
fi

if ! lpstat -r 2>/dev/null | grep -q "is running"; then
  cupsd
  for _ in $(seq 1 30); do lpstat -r 2>/dev/null | grep -q "is running" && break; sleep 1; done
fi

fila() { # name port
  lpadmin -p "$1" -E -v "socket://127.0.0.1:$2" -m raw
  cupsenable "$1"
  cupsaccept "$1"
}
fila impressao4g-etiquetas 59101
lpstat -v
