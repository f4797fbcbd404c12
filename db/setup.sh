#!/usr/bin/env bash
# Installs PostgreSQL where it is missing, starts it on localhost:5432, and creates the database
# garvedor (user garvedor, password garvedor) from schema.sql and seed.sql, anew on every run.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v pg_ctlcluster >/dev/null; then
	apt-get update && apt-get install -y postgresql
fi
if ! pg_isready -q -h localhost -p 5432; then
	ver=$(ls /usr/lib/postgresql | sort -n | tail -n 1)
	pg_lsclusters -h | grep -q "^$ver main " || pg_createcluster "$ver" main
	pg_ctlcluster "$ver" main start
	for i in $(seq 30); do pg_isready -q -h localhost -p 5432 && break; sleep 1; done
fi
su postgres -c "psql -q -o /dev/null -v ON_ERROR_STOP=1" <<'SQL'
SELECT pg_terminate_backend(pid) FROM pg_stat_activity WHERE datname = 'garvedor';
DROP DATABASE IF EXISTS garvedor;
DO $$ BEGIN
	IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'garvedor') THEN
		CREATE ROLE garvedor LOGIN PASSWORD 'garvedor';
	END IF;
END $$;
CREATE DATABASE garvedor OWNER garvedor ENCODING 'UTF8' TEMPLATE template0;
SQL
PGPASSWORD=garvedor psql -q -v ON_ERROR_STOP=1 -h localhost -U garvedor -d garvedor -f schema.sql -f seed.sql
echo "database garvedor ready on localhost:5432"
